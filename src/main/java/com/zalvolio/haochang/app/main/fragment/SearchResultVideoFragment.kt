/*
 * Shows video search results for one keyword in a two-column staggered grid, with three sort tabs,
 * pull-to-refresh and load-more. Tab changes, refresh, load-more and reSearch all change the
 * shared fields and then call initData, which asks the presenter for one page. The presenter
 * answers through videoSearch on success or onRefreshOrLoadMoreErr on failure. Page 1 replaces the
 * adapter's list and any later page appends to it, so every reset must set page to 1 before
 * calling initData.
 */
package com.zalvolio.haochang.app.main.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.androidkun.xtablayout.XTabLayout
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.main.activity.MainVideoActivity
import com.zalvolio.haochang.app.main.adapter.MainVideoListAdapter
import com.zalvolio.haochang.app.main.bean.VideoLisdBean
import com.zalvolio.haochang.app.main.present.SearchResultVideoPresenter
import com.zalvolio.haochang.app.main.view.SearchResultVideoView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.main_fragment_search_result_video.*

class SearchResultVideoFragment : BaseFragment(), SearchResultVideoView {
    // Created with this fragment as its view, so every result comes back through the
    // SearchResultVideoView callbacks below.
    private val presenter: SearchResultVideoPresenter = SearchResultVideoPresenter(this)
    private var keyWord: String = ""
    private var page: Int = 1
    // Sort code sent to the server; it is set only from the selected tab.
    private var order: Int = 1
    private var size: Int = 10
    private var adapter: MainVideoListAdapter? = null

    override fun getIntentData() {
        // If there are no arguments or no "keyWord" entry, the search runs with an empty keyword.
        keyWord = arguments?.getString("keyWord") ?: ""
    }

    override fun initListener() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        tab_layout.addTab(tab_layout.newTab().setText("综合排序"))
        tab_layout.addTab(tab_layout.newTab().setText("最新发布"))
        tab_layout.addTab(tab_layout.newTab().setText("最多点赞"))
        tab_layout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: XTabLayout.Tab) {
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {
            }

            override fun onTabSelected(tab: XTabLayout.Tab) {
                // Maps tab index to sort code: tab 0 gives 1, tab 1 gives 2 and tab 2 gives 3.
                order = when (tab.position) {
                    1 -> 2
                    2 -> 3
                    else -> 1
                }
                // Resetting to page 1 makes videoSearch clear the old order's items instead of
                // appending to them.
                page = 1
                initData()
            }
        })
        adapter = MainVideoListAdapter(myContext, ArrayList<VideoLisdBean>(), object : MainVideoListAdapter.OnClick {
            override fun onItemClick(position: Int) {
                // Hands the viewer the current page number and the whole loaded list, so it can
                // start at the tapped item.
                MainVideoActivity.start(myContext, position, page, adapter?.data)
            }
        })
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Adding the divider only when none exists keeps it from stacking up if initView runs
        // again on the same RecyclerView.
        if (recyclerView.itemDecorationCount == 0)
            recyclerView.addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // The page is advanced before the request; onRefreshOrLoadMoreErr steps it back if
                // the request fails.
                page++
                initData()
            }

            override fun onRefresh() {
                page = 1
                initData()
            }
        })
        recyclerView.adapter = adapter
    }

    override fun initData() {
        presenter.videoSearch(order, page, size, keyWord)
    }

    // Replaces the keyword from outside and restarts at page 1, so the new results replace the old
    // list.
    fun reSearch(keyWord: String) {
        this.keyWord = keyWord
        page = 1
        initData()
    }

    override fun videoSearch(response: BaseBean<List<VideoLisdBean>>) {
        val list = response.data
        // The page field, not the response, decides whether to replace or append, so it must still
        // hold the page that was requested.
        if (page == 1) {
            adapter?.data?.clear()
            // An empty or null first page shows the no-data placeholder and still notifies the
            // adapter, so the old results disappear.
            if (list.isNullOrEmpty()) {
                setNoDataUI(R.drawable.icon_nodata_zwssjg, "暂无搜索结果")
                adapter?.notifyDataSetChanged()
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            recyclerView.refreshComplete()
        } else {
            if (list.isNotNullOrEmpty()) {
                adapter?.data?.addAll(list)
                adapter?.notifyItemRangeInserted(
                    (adapter?.data?.size ?: 0) - list!!.size + 1,
                    list!!.size
                )
            } else {
                // An empty later page is taken as the end of the results, and further load-more is
                // turned off.
                recyclerView.setNoMore(true)
            }
            recyclerView.loadMoreComplete()
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // Rolls back the increment from onLoadMore, so a retry asks for the same page again. For
        // example, a failed page 3 leaves page at 2, and the next load-more requests 3. Page 1
        // never drops below 1.
        if (page > 1) page--
        recyclerView?.refreshComplete()
        recyclerView?.loadMoreComplete()
    }

    override fun setLayout(): Int {
        return R.layout.main_fragment_search_result_video
    }

}
