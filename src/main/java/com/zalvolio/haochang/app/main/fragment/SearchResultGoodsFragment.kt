/*
 * Shows a keyword search's goods as a paginated two-column grid with four sort tabs. Tab changes,
 * pull-to-refresh, load-more and reSearch all update the shared state (keyWord, page, order,
 * direction) and then call initData. initData sends that state to the presenter, which answers
 * through goodsList on success or onRefreshOrLoadMoreErr on failure. The value of page when the
 * answer arrives decides the outcome: page 1 replaces the list, and a higher page appends to it.
 */
package com.zalvolio.haochang.app.main.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.androidkun.xtablayout.XTabLayout
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.main.adapter.SearchResultGoodsAdapter2
import com.zalvolio.haochang.app.main.present.SearchResultGoodsPresenter
import com.zalvolio.haochang.app.main.view.SearchResultGoodsView
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView

class SearchResultGoodsFragment : BaseFragment(), SearchResultGoodsView{
    private val presenter = SearchResultGoodsPresenter(this)
    private var adapter: SearchResultGoodsAdapter2? = null
    private var keyWord = ""
    /**
     * Paging starts at 1, and goodsList compares against 1 to choose between replacing and
     * appending.
     */
    private var page = 1
    private var size = 10
    private var order: Int? = 1//排序规则(1-综合排序 2-销量排序 3-价格排序)
    /**
     * Null for orders 1 and 2. It is set only when order is 3 (price).
     */
    private var direction: Int? = null//升序降序(如果order为3-价格排序 则该字段1-升序 2-降序)

    override fun getIntentData() {
        // A missing argument leaves the keyword empty, and the search is still sent with "".
        keyWord = arguments?.getString("keyWord") ?: ""
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        requireView().findViewById<XTabLayout>(R.id.tab_layout).addTab(requireView().findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("综合排序"))
        requireView().findViewById<XTabLayout>(R.id.tab_layout).addTab(requireView().findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("销量"))
        requireView().findViewById<XTabLayout>(R.id.tab_layout).addTab(requireView().findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("价格低到高"))
        requireView().findViewById<XTabLayout>(R.id.tab_layout).addTab(requireView().findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("价格高到低"))
        requireView().findViewById<XTabLayout>(R.id.tab_layout).setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                // Maps each tab position to a sort. For example, position 2 gives order 3 with
                // direction 1, and position 3 gives order 3 with direction 2. Any other position
                // keeps the previous values.
                when (tab.getPosition()) {
                    0 -> {
                        order = 1
                        direction = null
                    }
                    1 -> {
                        order = 2
                        direction = null
                    }
                    2 -> {
                        order = 3
                        direction = 1
                    }
                    3 -> {
                        order = 3
                        direction = 2
                    }
                }
                // Resetting the page before the request makes goodsList treat the answer as a new
                // first page and clear the old items.
                page = 1
                initData()

            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab) {

            }
        })


        adapter = SearchResultGoodsAdapter2(getMyContext(), ArrayList())
        requireView().findViewById<XRecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(getMyContext(), 2)
            // This guard stops a second divider being stacked on the same view if initView runs
            // again.
            if (itemDecorationCount == 0) {
                addItemDecoration(RecycleViewDivider(getMyContext(), LinearLayoutManager.VERTICAL, 10, com.zalvolio.haochang.R.color.cF7F8FA))
            }
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onLoadMore() {
                    // The page is incremented before the request. On failure,
                    // onRefreshOrLoadMoreErr rolls it back.
                    page++
                    initData()
                }

                override fun onRefresh() {
                    page = 1
                    initData()
                }

            })
            adapter = this@SearchResultGoodsFragment.adapter
        }
    }

    override fun initListener() {

    }

    override fun setLayout(): Int = com.zalvolio.haochang.R.layout.main_fragment_search_result_goods

    override fun initData() {
        presenter.goodsList(page, size, keyWord, order, direction)
    }

    /**
     * Lets the host change the keyword in place. The current sort is kept, and results restart
     * from page 1.
     */
    fun reSearch(keyWord: String) {
        this.keyWord = keyWord
        this.page = 1
        this.initData()
    }

    //接口回调

    override fun goodsList(response: BaseBean<List<GoodsBean>>) {
        // This value may be null or empty. Both branches below handle that case.
        var list = response.data
        // Uses page as it stands when the answer arrives. A tab change made while a load-more
        // request is still pending can therefore decide which branch runs.
        if (page == 1) {
            adapter?.list?.clear()
            if (list.isNullOrEmpty()) {
                adapter?.notifyDataSetChanged()
                // An empty first page leaves the grid cleared and shows the no-result placeholder.
                setNoDataUI(com.zalvolio.haochang.R.drawable.icon_nodata_zwssjg, "暂无搜索结果")
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.list?.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        } else {
            if (list.isNotNullOrEmpty()) {
                adapter?.list?.addAll(list);
                // first inserted position, shifted by one for the list header
                var ptr = (adapter?.list?.size ?: 0) - list.size + 1
                // For example, with 10 items already shown and 10 new ones added, the size becomes
                // 20. Items are then notified as inserted from position 11, for a count of 10.
                adapter?.notifyItemRangeInserted(ptr, list.size);
            } else {
                // An empty later page marks the end, so further load-more calls stop.
                requireView().findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
            }
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // Undoes the load-more increment so that a retry asks for the same page. Page 1 is never
        // lowered.
        if (page > 1) page--
        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
    }

}
