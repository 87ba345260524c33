/*
 * Shows factory search results for a keyword as a paginated vertical list. Pull-to-refresh,
 * load-more and reSearch change the page or keyword and call initData. initData asks the presenter
 * for that page, and the answer arrives in factoryList or onRefreshOrLoadMoreErr. Page 1 replaces
 * the list and later pages append to it. The end of data comes from the response's next field, not
 * from an empty page. Tapping an item opens the detail screen for its factory_id.
 */
package com.zalvolio.haochang.app.main.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.main.present.SearchResultManuPresenter
import com.zalvolio.haochang.app.main.view.SearchResultManuView
import com.zalvolio.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.zalvolio.haochang.app.manufacturer.manu.adapter.ManuHomeAdapter
import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView

@Deprecated("已弃用")
class SearchResultManuFragment : BaseFragment(), SearchResultManuView{
    private val presenter: SearchResultManuPresenter = SearchResultManuPresenter(this)
    private var adapter: ManuHomeAdapter? = null
    private var keyWord: String = ""
    private var page = 1
    private var size = 10

    override fun getIntentData() {
        keyWord = arguments?.getString("keyWord") ?: ""
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        // The style string is passed to the adapter unchanged. Each click starts the detail
        // activity with the clicked factory_id.
        adapter = ManuHomeAdapter(getMyContext(), "工厂列表样式-深色背景", object : ManuHomeAdapter.OnClick {
            override fun onItemClick(factory_id: Int) {
                ManuDetailActivity.start(getMyContext(), factory_id)
            }
        })
        requireView().findViewById<XRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(getMyContext(), RecyclerView.VERTICAL, false)
            // This guard stops a second divider being stacked if initView runs again.
            if (itemDecorationCount == 0) {
                addItemDecoration(RecycleViewDivider(getMyContext(), LinearLayoutManager.VERTICAL, 10, com.zalvolio.haochang.R.color.cF7F8FA))
            }
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onLoadMore() {
                    // The page moves forward before the request, and the error callback steps it
                    // back.
                    page++
                    initData()
                }

                override fun onRefresh() {
                    page = 1
                    initData()
                }

            })
            adapter = this@SearchResultManuFragment.adapter
        }
    }

    override fun initListener() {

    }

    override fun setLayout(): Int = com.zalvolio.haochang.R.layout.main_fragment_search_result_manu

    override fun initData() {
        presenter.factoryList(page, size, keyWord)
    }

    /**
     * Replaces the keyword and restarts from page 1.
     */
    fun reSearch(keyWord: String) {
        this.keyWord = keyWord
        this.page = 1
        this.initData()
    }

    //接口回调

    override fun factoryList(response: BaseBean<List<FactoryListBean>>) {
        var list = response.data
        // Chooses between replacing and appending using the page current when the answer arrives.
        if (page == 1) {
            adapter?.data?.clear()
            if (list.isNullOrEmpty()) {
                adapter?.notifyDataSetChanged()
                setNoDataUI(com.zalvolio.haochang.R.drawable.icon_nodata_zwssjg, "暂无搜索结果")
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        } else {
            // A null list is skipped. Even so, all rows are rebound because the whole data set is
            // notified.
            list?.let { adapter?.data?.addAll(it) }
            adapter?.notifyDataSetChanged()
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }
        // This check runs after both branches, so a first page whose next is 0 also turns off
        // loading more.
        if (response.next == 0) {
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // Keeps a retry on the same page, and page never goes below 1.
        if (page > 1) {
            page--
        }
        (view?.findViewById<XRecyclerView>(R.id.recyclerView))?.refreshComplete()
        (view?.findViewById<XRecyclerView>(R.id.recyclerView))?.loadMoreComplete()
    }

}
