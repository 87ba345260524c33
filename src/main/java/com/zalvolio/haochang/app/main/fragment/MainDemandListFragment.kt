/*
 * Shows a paged list of enquiries in an XRecyclerView that supports pull-to-refresh and load-more,
 * filtered by a radio group. initView builds the list and its loading listener, and initListener
 * maps each radio choice to a type/order pair. Every path then calls initData, which sends the
 * current type, order and page to the presenter. The presenter answers through enquiryList, or
 * through onRefreshOrLoadMoreErr on failure. The shared page field decides what happens to the
 * results: page 1 replaces the list, and a higher page appends to it.
 */
package com.zalvolio.haochang.app.main.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.main.adapter.MainDemandListAdapter
import com.zalvolio.haochang.app.main.present.MainDemandListPresenter
import com.zalvolio.haochang.app.main.view.MainDemandListView
import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.fragment_main_demand_list.*

class MainDemandListFragment : BaseFragment(), MainDemandListView {

    private val presenter:MainDemandListPresenter = MainDemandListPresenter(this)
    // One-based page number. It must be set before initData runs, because the response callbacks
    // read it to choose between replacing and appending.
    private var page:Int = 1
    private var adapter: MainDemandListAdapter? = null

    // Filter pair sent with every request. Each radio option sets both values, and the starting
    // values match the first option.
    private var type:Int? = 0
    private var order:Int? = null


    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        adapter = MainDemandListAdapter(getMyContext(), ArrayList(),"需求单列表样式-展示详情按钮")
        recyclerView.layoutManager = LinearLayoutManager(getMyContext())
        // Adds the divider only when the list has no decoration yet, so running setup again does
        // not stack a second divider.
        if (recyclerView?.itemDecorationCount == 0) {
            recyclerView?.addItemDecoration(
                RecycleViewDivider(
                    getMyContext()
                    , LinearLayoutManager.VERTICAL, 10,R.color.cF7F8FA
                )
            )
        }
        recyclerView?.setLoadingListener(object :XRecyclerView.LoadingListener{
            override fun onRefresh() {
                page = 1
                initData()
            }

            override fun onLoadMore() {
                page++
                initData()
            }

        })
        recyclerView?.adapter = adapter
    }

    override fun initData() {
        presenter.enquiryList(type,order,page)
    }

    override fun enquiryList(response: BaseBean<List<EnquiryBean>>) {
        // A null payload is treated as an empty list, so both branches below work on a non-null
        // list.
        val data = response.data ?: ArrayList()
        // Page 1 covers the first load, a pull-to-refresh and a filter change. The old items are
        // cleared first, so an empty result leaves nothing behind the no-data view.
        if (page == 1){
            adapter?.data?.clear()
            if (data.isNullOrEmpty()){
                setNoDataUI(R.drawable.icon_nodata_zwsp,"暂无数据")
                adapter?.notifyDataSetChanged()
            }else{
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(data)
                adapter?.notifyDataSetChanged()
            }
            recyclerView?.refreshComplete()
        }else{
            if (isNotNullOrEmpty(data)){
                // Example: with 10 items already shown and 5 arriving, the size becomes 15, and
                // the range starts at 15 - 5 + 1 = 11 and covers 5 items.
                adapter?.data?.addAll(data)
                // first inserted position, shifted by one for the list header
                adapter?.notifyItemRangeInserted((adapter?.data?.size?:0)-data.size+1,data.size)
            }else{
                // An empty later page ends load-more. The page counter stays at the number that
                // came back empty.
                recyclerView?.setNoMore(true)
            }
            recyclerView?.loadMoreComplete()
        }

    }

    override fun onRefreshOrLoadMoreErr() {
        // Rolls back the increment made by onLoadMore, so a retry asks for the same page again.
        // For example, a failed page 3 drops back to 2, and the next load-more requests 3.
        if (page > 1) page--
        recyclerView?.refreshComplete()
        recyclerView?.loadMoreComplete()
    }


    override fun getIntentData() {

    }

    override fun setLayout(): Int {
        return R.layout.fragment_main_demand_list
    }

    override fun initListener() {
        // Any change of selection restarts at page 1 with the new filter. The fourth option clears
        // type and sets order instead.
        radioGroup .setOnCheckedChangeListener { _, i ->
            when (i) {
                com.dalleza.haochang.R.id.radio1 -> {
                    type = 0
                    order = null
                }

                com.dalleza.haochang.R.id.radio2 ->{
                    type = 1
                    order = null
                }

                R.id.radio3 ->{
                    type = 2
                    order = null
                }

                R.id.radio4 ->{
                    type = null
                    order = 1
                }
            }
            page = 1
            initData()
        }
    }

    // Shows either the no-data block or the list, never both. Any value other than View.GONE shows
    // the no-data block.
    override fun setNoDataUIVisibility(visibility:Int){
        if (visibility == View.GONE){
            gone(ll_nodata2)
            visible(recyclerView)
        }else{
            visible(ll_nodata2)
            gone(recyclerView)
        }
    }

    // Shows the no-data block with the given image and text. Callers use this for an empty first
    // page.
    override fun setNoDataUI(resId:Int,noDataText:String?){
        setNoDataUIVisibility(View.VISIBLE)
        visible(img_nodata2)
        visible(tv_nodata2)
        img_nodata2.setImageResource(resId)
        tv_nodata2.text = noDataText
    }

}
