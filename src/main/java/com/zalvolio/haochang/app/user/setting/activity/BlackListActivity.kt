/*
 * Shows the user's blacklist as a paged list and lets them open a blocked user's home page or
 * remove the block. Requests go through BlackListPresenter, which reports back through the
 * BlackListView callbacks. The page counter is shared between the XRecyclerView pull-to-refresh
 * and load-more listeners and those callbacks: listeners change page and call initData, and the
 * callbacks use page to decide whether to replace or append rows. A removal request only changes
 * the list once userBlacklistCancel reports the id back.
 */
package com.zalvolio.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.user.setting.adapter.BlackListAdapter
import com.zalvolio.haochang.app.user.setting.present.BlackListPresenter
import com.zalvolio.haochang.app.user.setting.view.BlackListView
import com.zalvolio.haochang.app.user.user.activity.UserHomeActivity
import com.zalvolio.haochang.app.user.user.bean.UserBlackListBean
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView

class BlackListActivity : BaseActivity(), BlackListView {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BlackListActivity::class.java))
        }
    }

    private val presenter = BlackListPresenter(this)
    private var adapter: BlackListAdapter? = null
    /**
     * One-based page index; 1 means a fresh load that replaces the list.
     */
    private var page = 1
    /**
     * Rows requested per page.
     */
    private var size = 20

    override fun setLayout(): Int {
        return R.layout.activity_black_list
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setRefreshonResume(true)
        setTitle("黑名单")
        val onClick = object : BlackListAdapter.OnClick {
            override fun onAvatarClick(bean: UserBlackListBean) {
                // A missing target_user_id is sent on as 0.
                UserHomeActivity.start(myContext, bean.target_user_id ?: 0)
            }

            /**
             * 移除黑名单
             */
            override fun onCanel(bean: UserBlackListBean) {
                // Only sends the request; the row is removed later in userBlacklistCancel.
                presenter.userBlacklistCancel(bean.target_user_id ?: 0)
            }
        }
        adapter = BlackListAdapter(myContext, onClick)

        findViewById<XRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)
            // Checked so that running initView again does not stack a second divider.
            if (findViewById<XRecyclerView>(R.id.recyclerView).itemDecorationCount == 0) {
                addItemDecoration(
                    RecycleViewDivider(
                        myContext,
                        1,
                        10,
                        R.color.cffffff
                    )
                )
            }
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onLoadMore() {
                    // Load-more moves to the next page; a failure rolls this back in
                    // onRefreshOrLoadMoreErr.
                    ++page
                    initData()
                }

                override fun onRefresh() {
                    page = 1
                    initData()
                }

            })
            adapter = this@BlackListActivity.adapter
        }
    }

    override fun initListener() {

    }

    override fun initData() {
        presenter.userBlacklistList(page, size)
    }

    override fun getIntentData() {
    }

    override fun userBlacklistList(response: BaseBean<MutableList<UserBlackListBean>>) {
        val data = response.data
        // The first page replaces all rows and toggles the empty-state view; later pages only
        // append.
        if (page == 1) {
            adapter?.data?.clear()
            if (data.isNullOrEmpty()) {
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
                //请求成功并且有数据
                adapter?.data?.addAll(data)
                // Start index is the new size minus the batch size plus one: with 20 rows already
                // shown and 20 arriving, size becomes 40 and the range starts at 21 for 20 items.
                adapter?.notifyItemRangeInserted(
                    (adapter?.data?.size ?: 0) - data.size + 1,
                    data.size
                )
            } else {
                //请求成功但无数据
                findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
            }
            findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }
    }

    /**
     * Removes the first row whose target_user_id matches; if no row matches, nothing changes.
     */
    override fun userBlacklistCancel(id: Int) {
        val bean = adapter?.data?.firstOrNull {
            it.target_user_id == id
        } ?: return
        adapter?.data?.remove(bean)
        adapter?.notifyDataSetChanged()
    }

    override fun onRefreshOrLoadMoreErr() {
        // Undoes the load-more increment so the next attempt asks for the same page again, e.g. a
        // failed page 3 drops back to 2; page 1 stays at 1.
        if (page > 1) page--
        findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
        findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
    }
}
