/*
 * Shows the user's blacklist as a paged list and lets the user unblock entries or open their home
 * pages. Fetches go through BlackListPresenter using the page and size fields. Results come back
 * in userBlacklistList, which replaces the list on page 1 and appends on later pages, while
 * failures arrive in onRefreshOrLoadMoreErr. Pull-to-refresh resets page to 1 and load-more
 * advances it. An entry leaves the list only when the presenter calls back userBlacklistCancel
 * with its id.
 */
package com.dalleza.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.setting.adapter.BlackListAdapter
import com.dalleza.haochang.app.user.setting.present.BlackListPresenter
import com.dalleza.haochang.app.user.setting.view.BlackListView
import com.dalleza.haochang.app.user.user.activity.UserHomeActivity
import com.dalleza.haochang.app.user.user.bean.UserBlackListBean
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView

class BlackListActivity : BaseAppActivity(), BlackListView {


    override fun initData() {
        // Requests whichever page the page field currently holds, so callers set page before
        // calling.
        presenter.userBlacklistList(page, size)
    }

    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setRefreshonResume(true)
        setTitle("黑名单")

        // Adapter row callbacks; a missing target_user_id falls back to 0 for both the unblock
        // request and the profile launch.
        var setOnClick: BlackListAdapter.OnClick = object : BlackListAdapter.OnClick {
            override fun onCanel(bean: UserBlackListBean) {
                presenter.userBlacklistCancel(bean.target_user_id ?: 0)
            }

            override fun onAvatarClick(bean: UserBlackListBean) {
                UserHomeActivity.start(myContext, bean.target_user_id ?: 0)
            }

        }
        adapter = BlackListAdapter(myContext, setOnClick)

        val mRecyclerView = findViewById<XRecyclerView>(R.id.recyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)
        // Adds the divider only when none is attached yet, so running initView again does not
        // stack dividers.
        if (findViewById<XRecyclerView>(R.id.recyclerView).itemDecorationCount == 0) {
            mRecyclerView.addItemDecoration(
                RecycleViewDivider(
                    myContext,
                    LinearLayoutManager.VERTICAL,
                    10,
                    R.color.cffffff
                )
            )
        }

        // Load-more bumps page before fetching and refresh resets it to 1; an error later rolls
        // the bump back.
        mRecyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                page++
                initData()
            }

            override fun onRefresh() {
                page = 1
                initData()

            }

        })
        mRecyclerView.adapter = adapter
    }

    override fun initListener() {

    }

    override fun setLayout(): Int {
        return R.layout.activity_black_list
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BlackListActivity::class.java))
        }
    }

    private val presenter: BlackListPresenter = BlackListPresenter(this)
    private var adapter: BlackListAdapter? = null
    /**
     * Rolls back the page increment so a retry asks for the same page: failing on page 3 leaves
     * page 2, and the next load-more requests 3 again. Page never drops below 1. Both indicators
     * are stopped because this callback does not say which request failed.
     */
    override fun onRefreshOrLoadMoreErr() {
        if (page > 1) page--
        if (findViewById<XRecyclerView>(R.id.recyclerView) != null)
            findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        if (findViewById<XRecyclerView>(R.id.recyclerView) != null)
            findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()

    }

    private var page = 1
    private var size = 20

    /**
     * Drops the first entry whose target_user_id matches. The return leaves the whole method right
     * after the removal, so the loop never continues over the modified list.
     */
    override fun userBlacklistCancel(id: Int) {

        adapter?.run {
            data?.forEach {
                if (it.target_user_id == id) {
                    adapter?.data?.remove(it)
                    adapter?.notifyDataSetChanged()
                    return
                }
            }
        }


    }

    /**
     * Page 1 replaces the contents and toggles the no-data view; a null or empty first page leaves
     * the list empty.
     */
    override fun userBlacklistList(response: BaseBean<List<UserBlackListBean>>) {
        val data = response.data
        if (page == 1) {
            adapter?.data?.clear()
            if (data == null || data.isEmpty()) {
                setNoDataUIVisibility(View.VISIBLE)
                adapter?.notifyDataSetChanged()
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(data)
                adapter?.notifyDataSetChanged()
            }
            findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        } else {
            if (data.isNotNullOrEmpty()) {
                // With 20 rows shown and 20 more arriving, the adapter size becomes 40 and the
                // insert range starts at 40 - 20 + 1 = 21.
                adapter?.data?.addAll(data!!)
                // start of the new items, shifted by one for the refresh header
                adapter?.notifyItemRangeInserted(
                    (adapter?.data?.size ?: 0) - data.size + 1,
                    data.size
                )
            } else {
                // An empty later page marks the end of the list, so load-more stops asking for
                // further pages.
                findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
            }
            findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }

    }
}
