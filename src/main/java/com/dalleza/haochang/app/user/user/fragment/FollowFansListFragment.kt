/*
 * Shows one page-by-page list of either the users being followed or the fans, chosen by the "type"
 * argument that createBundle writes. getIntentData must read that type before initView, because
 * the adapter style and the request made in initData depend on it. Pull-to-refresh resets the page
 * to 1 and load-more increments it. initData then asks FollowFansListPresenter for 20 items, and
 * the presenter's fansList or followList callback feeds setData. Page 1 replaces the list and
 * updates the host's tab count, later pages append, and an error rolls the page number back. The
 * host must be FollowFansListActivity, because the fragment casts its context to that class.
 */
package com.dalleza.haochang.app.user.user.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.wedgit.RemindDialog
import com.dalleza.haochang.app.user.user.activity.FollowFansListActivity
import com.dalleza.haochang.app.user.user.adapter.FollowFansListAdapter
import com.dalleza.haochang.app.user.user.bean.FollowFansBean
import com.dalleza.haochang.app.user.user.bean.FollowFansListBean
import com.dalleza.haochang.app.user.user.present.FollowFansListPresenter
import com.dalleza.haochang.app.user.user.view.FollowFansListView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.myrecyclerview.XRecyclerView

/**
 * 功能模块:我的粉丝和用户关注 - 列表
 */
class FollowFansListFragment : BaseFragment(), FollowFansListView {
    companion object {
        //关注
        const val TYPE_FOLLOW = 0

        //粉丝
        const val TYPE_FANS = 1

        @JvmStatic
        fun createBundle(type: Int) = Bundle().apply {
            putInt("type", type)
        }
    }

    override fun getIntentData() {
        // With no arguments or no "type" key, the list defaults to followed users.
        type = arguments?.getInt("type", TYPE_FOLLOW) ?: TYPE_FOLLOW
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        //列表
        adapter = FollowFansListAdapter(getMyContext(), object : FollowFansListAdapter.OnClick {
            override fun onFollowClick(bean: FollowFansBean) {
                val dialog = RemindDialog(getMyContext(), msg = "确定取消关注吗？",
                        onClick = object : RemindDialog.OnClick {
                            override fun onOkClick() {
                                // A null followed_user_id is sent as 0.
                                presenter.follow(bean.followed_user_id ?: 0)
                            }
                        })
                dialog.create()
                dialog.show()
            }
        }).apply {
            uiType = if (type == TYPE_FOLLOW) "关注列表样式" else "粉丝列表样式"
        }

        var rv = requireView().findViewById<XRecyclerView>(R.id.recyclerView)
        rv.layoutManager = LinearLayoutManager(getMyContext())
        rv.setLoadingListener(object : com.dalleza.myrecyclerview.XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Resetting the page to 1 makes setData replace the list instead of appending to
                // it.
                page = 1
                initData()
            }

            override fun onLoadMore() {
                // The page is advanced before the request is made, and onRefreshOrLoadMoreErr
                // undoes the step if the request fails.
                page++
                initData()
            }
        })
        rv.adapter = adapter
    }

    override fun setLayout(): Int {
        return R.layout.fragment_follow_fans_list
    }

    override fun initListener() {

    }

    override fun initData() {
        // Any type other than the two constants makes no request.
        when (type) {
            TYPE_FOLLOW -> presenter.followList(page, 20)
            TYPE_FANS -> presenter.fansList(page, 20)
        }
    }

    private var adapter: FollowFansListAdapter? = null

    internal val presenter = FollowFansListPresenter(this)

    //页码
    private var page = 1

    //类型
    private var type = TYPE_FOLLOW

    override fun fansList(bean: FollowFansListBean) {
        setData(bean)
    }

    override fun followList(bean: FollowFansListBean) {
        setData(bean)
    }

    private fun setData(bean: FollowFansListBean) {
        val list = bean.list ?: arrayListOf()
        // The first page sends the server's total to the matching tab in the host, clears the old
        // items, and shows the empty-state image when the list is empty.
        if (page == 1) {
            if (type == TYPE_FOLLOW) {
                (getMyContext() as FollowFansListActivity).setTag0(bean.total ?: 0)
            } else if (type == TYPE_FANS) {
                (getMyContext() as FollowFansListActivity).setTag1(bean.total ?: 0)
            }
            adapter?.data?.clear()
            if (list.isEmpty()) {
                adapter?.notifyDataSetChanged()
                if (type == TYPE_FANS) {
                    setNoDataUI(R.drawable.icon_nodata_zwgz, "暂无粉丝")
                } else {
                    setNoDataUI(R.drawable.icon_nodata_zwgz, "暂无关注")
                }
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        } else {
            if (list.isNotNullOrEmpty()) {
                adapter?.data?.addAll(list)
                // For example, with 20 items already shown and 20 added, the size is 40 and the
                // start position is 40 − 20 + 1 = 21.
                adapter?.notifyItemRangeInserted((adapter?.data?.size ?: 0) - list.size + 1, list.size)
            } else {
                // An empty later page marks the end, so load-more stops firing.
                requireView().findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
            }
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // The page is only stepped back above 1, so a failed load-more retries the same page. Both
        // indicators are stopped because the failing request could be either kind.
        if (page > 1) {
            page--
        }
        requireView().findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        requireView().findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
    }

    override fun follow(followed_user_id: Int) {
        // Only the first item with the matching id is removed. If none is shown, nothing changes,
        // and the host's follow count is left as it is.
        val item = adapter?.data?.firstOrNull { it.followed_user_id == followed_user_id }
        val position = adapter?.data?.indexOf(item) ?: -1
        if (position < 0) {
            return
        }
        adapter?.data?.remove(item)
        adapter?.notifyDataSetChanged()
        (getMyContext() as FollowFansListActivity).unFollowTag0()
    }
}
