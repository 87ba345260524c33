/*
 * Shows factory search results in a vertical list with paging and pull-to-refresh; the class is
 * marked deprecated. Refresh, load-more and reSearch set the shared page counter and call
 * initData, which asks the presenter for page, size and keyWord. Results come back in factoryList
 * and failures in onRefreshOrLoadMoreErr. Page 1 replaces the list, later pages append, and a
 * response.next of 0 ends paging. Tapping a factory opens its detail screen with its factory_id.
 */
package com.dalleza.haochang.app.main.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.main.present.SearchResultManuPresenter
import com.dalleza.haochang.app.main.view.SearchResultManuView
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.adapter.ManuHomeAdapter
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.main_fragment_search_result_manu.*

/**
 * 搜索结果--工厂tab
 */
@Deprecated("已弃用")
class SearchResultManuFragment : BaseFragment(), SearchResultManuView {
    private val presenter = SearchResultManuPresenter(this)
    private var adapter: ManuHomeAdapter? = null
    // 1-based page number; factoryList clears the list only when it is 1.
    private var page: Int = 1
    private var size: Int = 10
    private var keyWord: String = ""

    override fun getIntentData() {
        // Falls back to an empty keyword when arguments is null or has no "keyWord" entry.
        keyWord =arguments?.getString("keyWord")?:""
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        adapter = ManuHomeAdapter(
            myContext,
            "显示工厂下的商品",
            object : ManuHomeAdapter.OnClick {
                override fun onItemClick(bean: FactoryListBean) {
                    ManuDetailActivity.start(myContext, bean.factory_id)
                }

            })
        recyclerView.layoutManager = LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)
        // This guard keeps the divider from being added twice if initView runs again on the same
        // view.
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
                // The page is raised before the request is sent; onRefreshOrLoadMoreErr rolls it
                // back if the load fails.
                page++
                initData()
            }
        })
        recyclerView.adapter = adapter
    }

    override fun initData() {
        presenter.factoryList(
            page, size, keyWord
        )
    }

    // Replaces the keyword and reloads from page 1, so the previous results are cleared rather
    // than extended.
    fun reSearch(keyWord: String){
        this.keyWord = keyWord
        page = 1
        initData()
    }


    override fun setLayout(): Int {
        return R.layout.main_fragment_search_result_manu
    }

    override fun initListener() {
    }


    override fun factoryList(response: BaseBean<List<FactoryListBean>>) {
        val data = response.data
        // Page 1 clears the list and shows or hides the empty-result view. Later pages only
        // append.
        if (page == 1) {
            adapter?.data?.clear()
            if (data.isNullOrEmpty()) {
                adapter?.notifyDataSetChanged()
                setNoDataUI(R.drawable.icon_nodata_zwssjg, "暂无搜索结果")
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(data)
                adapter?.notifyDataSetChanged()
            }
            recyclerView.refreshComplete()
        } else {
            // A null page adds nothing. The whole list is redrawn rather than only the new range.
            data?.let { adapter?.data?.addAll(it) }
            adapter?.notifyDataSetChanged()
            recyclerView.loadMoreComplete()
        }
        // This is checked after every page, including page 1, so a result that fits on one page
        // switches load-more off at once.
        if (response.next == 0) {
            recyclerView.setNoMore(true)
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // This restores the page that failed to load so a retry requests it again; page 1 is never
        // lowered. Both spinners are stopped because either action may have failed.
        if (page > 1) page--
        recyclerView?.refreshComplete()
        recyclerView?.loadMoreComplete()
    }


}
