/*
 * Shows video search results for one keyword in a two-column staggered grid, with three sort tabs,
 * pull-to-refresh and paged load-more. Tab selection, refresh, load-more and reSearch each adjust
 * the shared page, order or keyWord and then call initData, which asks the presenter for one page.
 * Results come back through videoSearch, which replaces or appends the adapter's list, and
 * failures come back through onRefreshOrLoadMoreErr. Long-press or close on an item opens a
 * feedback dialog, and the reason the user picks is sent through the same presenter.
 */
package com.dalleza.haochang.app.main.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.main.activity.MainVideoActivity
import com.dalleza.haochang.app.main.adapter.MainVideoListAdapter
import com.dalleza.haochang.app.main.bean.ObjectFeedBackRequest
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.app.main.dialog.FeedBackDialog
import com.dalleza.haochang.app.main.present.SearchResultVideoPresenter
import com.dalleza.haochang.app.main.view.SearchResultVideoView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView
import com.androidkun.xtablayout.XTabLayout
import kotlinx.android.synthetic.main.main_fragment_search_result_video.*

class SearchResultVideoFragment :
    BaseFragment(), SearchResultVideoView {

    // Built with this fragment as its view, so the search and feedback requests report back to the
    // SearchResultVideoView overrides below.
    internal val presenter = SearchResultVideoPresenter(this)

    private var keyWord = ""
    // One-based page of the next request; set back to 1 by every refresh, tab change or new
    // keyword.
    private var page = 1
    // Sort code sent with each search; only 1, 2 or 3 are ever assigned.
    private var order = 1
    // Page size; never changed, so every request asks for 10 items.
    private var size = 10
    // Null until initView runs, which is why every use goes through a safe call.
    private var adapter: MainVideoListAdapter? = null

    override fun getIntentData() {
        // Missing arguments or a missing key fall back to an empty keyword instead of null.
        keyWord = arguments?.getString("keyWord") ?: ""
    }

    override fun initListener() {

    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        // Tabs are added in this order because their positions 0, 1 and 2 map to sort codes 1, 2
        // and 3 in the listener below.
        tab_layout.addTab(tab_layout.newTab().setText("综合排序"))
        tab_layout.addTab(tab_layout.newTab().setText("最新发布"))
        tab_layout.addTab(tab_layout.newTab().setText("最多点赞"))

        tab_layout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                // tab position -> sort order sent to the search request
                order = when (tab.position) {
                    0 -> 1
                    1 -> 2
                    2 -> 3
                    else -> 1
                }

                // Going back to page 1 makes videoSearch clear the list instead of appending
                // results sorted the old way.
                page = 1
                initData()

                UMEventUtil.onEvent(
                    myContext,
                    "sRst_videoTab_sort",
                    "搜索结果页-视频Tab-视频筛选"
                )
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }

        })

        // The adapter starts with an empty list; videoSearch fills that same list in place.
        adapter = MainVideoListAdapter(myContext, arrayListOf(), object : MainVideoListAdapter.OnClick {
            override fun onItemClick(position: Int) {
                // Hands over the current page number, the whole loaded list and the keyword along
                // with the tapped position.
                MainVideoActivity.start(myContext, position, page, adapter?.data, keyWord)
                UMEventUtil.onEvent(
                    myContext,
                    "sRst_videoTab_videoL",
                    "搜索结果页-视频Tab-视频列表",
                    adapter?.data?.get2(position)?.summary
                )
            }

            override fun onLongClick(position: Int) {
                showDialog(adapter?.data?.get2(position))
            }

            override fun onCloseClick(position: Int) {
                showDialog(adapter?.data?.get2(position))
            }
        })

        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The count check stops a second divider from being added if initView runs again on the
        // same RecyclerView.
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(
            RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA)
        )
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                page = 1
                initData()
            }

            override fun onLoadMore() {
                // The page is advanced before the request; if it fails, onRefreshOrLoadMoreErr
                // steps it back.
                page += 1
                initData()
            }

        })
        recyclerView.adapter = adapter
    }

    // The bean can be null, in which case the request is sent with a null object_id.
    private fun showDialog(mVideoListBean: VideoListBean?) {
        val feedBackRequest = ObjectFeedBackRequest()
        feedBackRequest.object_name = "video"
        feedBackRequest.object_id = mVideoListBean?.video_id

        FeedBackDialog(object : FeedBackDialog.OnClick {
            override fun onClick(type: Int) {
                // The reason is filled in only when the user picks one, and each pick sends one
                // request.
                feedBackRequest.reason = type
                presenter.objectFeedBackCreate(feedBackRequest)
            }
        }).apply {
            // The dialog is shown under childFragmentManager, so it is tied to this fragment
            // rather than to the activity.
            if (!isAdded) show(this@SearchResultVideoFragment.childFragmentManager, "")
        }
    }

    override fun initData() {
        presenter.videoSearch(order, page, size, keyWord)
    }

    // Keeps the current sort tab and restarts paging from page 1 with the new keyword.
    fun reSearch(keyWord: String) {
        this.keyWord = keyWord
        page = 1
        initData()
    }

    // The current page decides whether the list is replaced or extended. On page 1 the list is
    // cleared and either filled or replaced by the empty-result view. On page 3 with 10 new items,
    // the list grows to 30, and the insert is reported at 30 - 10 + 1 = 21 for 10 items.
    override fun videoSearch(response: BaseBean<List<VideoListBean>>) {
        val list = response.data
        if (page == 1) {
            adapter?.data?.clear()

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
                // +1 skips the list's refresh header
                adapter?.notifyItemRangeInserted((adapter?.data?.size ?: 0) - list.size + 1, list.size)
            } else {
                // An empty later page means the results are used up, so load-more is switched off
                // until a refresh.
                recyclerView.setNoMore(true)
            }
            recyclerView.loadMoreComplete()
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // Both loading states are ended because this callback does not say whether a refresh or a
        // load-more failed.
        recyclerView?.refreshComplete()
        recyclerView?.loadMoreComplete()
        // A failed load-more returns to the last page that loaded, so the next attempt asks for it again.
        if (page > 1) page -= 1
    }

    override fun setLayout(): Int = R.layout.main_fragment_search_result_video
}
