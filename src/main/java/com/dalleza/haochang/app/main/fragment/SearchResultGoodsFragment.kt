/*
 * Shows goods search results in a two-column grid with four sort tabs, paging and pull-to-refresh.
 * Tab changes, refresh, load-more and reSearch each set the shared page counter and call initData.
 * initData passes page, size, keyWord, order and direction to the presenter. The presenter answers
 * through goodsList on success or onRefreshOrLoadMoreErr on failure. The page value then decides
 * whether the grid is replaced or extended. Long-pressing a goods item opens a feedback dialog,
 * and the reason chosen there is submitted through the same presenter.
 */
package com.dalleza.haochang.app.main.fragment

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.main.adapter.SearchResultGoodsAdapter2
import com.dalleza.haochang.app.main.bean.ObjectFeedBackRequest
import com.dalleza.haochang.app.main.dialog.FeedBackDialog
import com.dalleza.haochang.app.main.present.SearchResultGoodsPresenter
import com.dalleza.haochang.app.main.view.SearchResultGoodsView
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView
import com.androidkun.xtablayout.XTabLayout
import kotlinx.android.synthetic.main.main_fragment_search_result_goods.*

/**
 * 搜索结果-商品tab
 */
class SearchResultGoodsFragment : BaseFragment(), SearchResultGoodsView {
    val presenter = SearchResultGoodsPresenter(this)
    private var adapter: SearchResultGoodsAdapter2? = null
    // 1-based page number. goodsList treats 1 as a fresh result set and any higher value as a page
    // to append, so every new query resets it to 1 before calling initData.
    private var page: Int = 1
    private var size: Int = 10
    private var keyWord: String = ""

    override fun getIntentData() {
        // Falls back to an empty keyword when arguments is null or has no "keyWord" entry.
        keyWord = arguments?.getString("keyWord") ?: ""
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        tab_layout.addTab(tab_layout.newTab().setText("综合排序"))
        tab_layout.addTab(tab_layout.newTab().setText("销量"))
        tab_layout.addTab(tab_layout.newTab().setText("价格低到高"))
        tab_layout.addTab(tab_layout.newTab().setText("价格高到低"))
        tab_layout.setOnTabSelectedListener(object: XTabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: XTabLayout.Tab) {
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {
            }

            override fun onTabSelected(tab: XTabLayout.Tab) {
                // Tab index maps to the sort sent to the presenter: 0 gives order 1, 1 gives order
                // 2, 2 gives order 3 with direction 1, and 3 gives order 3 with direction 2. Only
                // the two price tabs send a direction.
                when(tab.position){
                    0->{
                        order = 1
                        direction = null
                    }
                    1->{
                        order = 2
                        direction = null
                    }
                    2->{
                        order = 3
                        direction = 1
                    }
                    3->{
                        order = 3
                        direction = 2
                    }
                }
                // A new sort restarts at page 1, so goodsList clears the old results instead of
                // appending to them.
                page = 1
                initData()
            }

        })
        adapter =
            SearchResultGoodsAdapter2(myContext, ArrayList(), object : SearchResultGoodsAdapter2.OnClick {
                override fun onItemClick(bean: GoodsBean) {
                    // A missing goods_id is passed to the detail screen as 0.
                    GoodsDetailActivity.start2(myContext, bean.goods_id ?: 0)
                    UMEventUtil.onEvent(myContext,"sRst_productTab_productL","搜索结果页-商品Tab-商品列表",bean.title)
                }

                override fun onItemLongClick(bean: GoodsBean) {
                    val request = ObjectFeedBackRequest()
                    request.object_name = "goods"
                    request.object_id = bean.goods_id
                    showDialog(request)
                }

            })
        recyclerView.layoutManager = GridLayoutManager(myContext, 2)
        // This guard stops a second divider from being stacked when initView runs again on the
        // same view.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                RecycleViewDivider(
                    myContext,
                    LinearLayoutManager.VERTICAL,
                    10,
                    R.color.cF7F8FA
                )
            )
        }
        // 设置上拉下拉监听
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                page = 1
                initData()
            }

            override fun onLoadMore() {
                // The page is raised before the request is sent; onRefreshOrLoadMoreErr lowers it
                // again if the load fails.
                page++
                initData()
            }
        })
        recyclerView.adapter = adapter
    }

    // The request built from the long-pressed item is filled with the reason chosen in the dialog
    // and then submitted. Nothing is sent unless a reason is picked.
    private fun showDialog(bean: ObjectFeedBackRequest) {
        val dialog = FeedBackDialog(object :FeedBackDialog.OnClick{
            override fun onClick(type: Int) {
                bean.reason = type
                presenter.objectFeedBackCreate(bean)
            }
        })
        if(!dialog.isAdded)
            dialog.show(childFragmentManager,"")
    }

    override fun initData() {
        presenter.goodsList(page, size, keyWord,order,direction)
    }

    fun reSearch(keyWord: String){
        this.keyWord = keyWord
        page = 1
        initData()
    }
    override fun setLayout(): Int {
        return R.layout.main_fragment_search_result_goods
    }

    override fun initListener() {
    }

    // order defaults to 1, matching tab 0 (the first tab added). direction stays null until a
    // price tab is chosen.
    private var order: Int? = 1
    private var direction: Int?=null
    override fun goodsList(response: BaseBean<List<GoodsBean>>) {
        val data = response.data
        // Page 1 replaces the whole list and shows or hides the empty-result view. Later pages
        // only append.
        if (page == 1) {
            adapter?.list?.clear()
            if (data.isNullOrEmpty()) {
                adapter?.notifyDataSetChanged()
                setNoDataUI(R.drawable.icon_nodata_zwssjg, "暂无搜索结果")
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.list?.addAll(data)
                adapter?.notifyDataSetChanged()
            }
            recyclerView.refreshComplete()

        } else {
            // An empty later page marks the end of the results, so load-more is switched off.
            if (data.isNotNullOrEmpty()) {
                adapter?.list?.addAll(data)
                // The start position is the new list size minus the batch size plus 1. For
                // example, 10 old items plus 10 new ones gives 20 - 10 + 1 = 11.
                adapter?.notifyItemRangeInserted(
                    (adapter?.list?.size ?: 0) - data.size + 1,
                    data.size
                )
            } else {
                recyclerView.setNoMore(true)
            }
            recyclerView.loadMoreComplete()
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // This undoes the increment from onLoadMore so the next attempt asks for the same page.
        // Page 1 is never lowered. Both calls are made so that whichever spinner is running stops.
        if (page > 1) page--
        recyclerView?.loadMoreComplete()
        recyclerView?.refreshComplete()
    }


}
