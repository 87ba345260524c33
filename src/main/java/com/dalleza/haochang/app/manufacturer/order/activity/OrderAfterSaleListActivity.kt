/*
 * Shows a paged list of order records in an XRecyclerView and lets the user delete a record or
 * open its detail page. Pull-to-refresh sets page to 1 and load-more increments it; both then call
 * initData, which asks the presenter for that page. The presenter answers through orderList, which
 * replaces the rows on page 1 and appends them on later pages. A failed request goes to
 * onRefreshOrLoadMoreErr, which rolls the page counter back, and a successful delete reloads from
 * the first page.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderAfterSaleListAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.app.manufacturer.order.present.OrderAfterSaleListPresenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderAfterSaleListView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView

@Deprecated("已弃用")
class OrderAfterSaleListActivity : BaseAppActivity(), OrderAfterSaleListView {


    /**
     * The presenter is built with this activity as its view, so its results come back through
     * orderList, onRefreshOrLoadMoreErr and refundDelete.
     */
    private val presenter = OrderAfterSaleListPresenter(this)
    private var adapter: OrderAfterSaleListAdapter? = null
    /**
     * page is 1-based and shared by the loading listener, orderList and the error callback; size
     * stays 10 for every request.
     */
    private var page = 1
    private var size = 10


    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, OrderAfterSaleListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {

    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("退款/售后")
        // Delete clicks go to the presenter, whose success callback is refundDelete below; detail
        // clicks open the detail screen directly with the record id.
        adapter = OrderAfterSaleListAdapter(getMyContext(), object : OrderAfterSaleListAdapter.OnClick {
            override fun refundDelete(order_refund_id: Int) {
                presenter?.refundDelete(order_refund_id)
            }

            override fun refundDetail(order_refund_id: Int) {
                OrderAfterSaleDetialActivity.start(getMyContext(), order_refund_id)
            }
        })
        findViewById<XRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(getMyContext(), LinearLayoutManager.VERTICAL, false)
        if (findViewById<XRecyclerView>(R.id.recyclerView).itemDecorationCount == 0) {//避免重复添加分割线
            findViewById<XRecyclerView>(R.id.recyclerView).addItemDecoration(RecycleViewDivider(getMyContext(), LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
        }
        findViewById<XRecyclerView>(R.id.recyclerView).setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // The page is advanced before the request; if the request fails,
                // onRefreshOrLoadMoreErr steps it back so the next load-more asks for the same
                // page again.
                page++
                initData()
            }

            override fun onRefresh() {
                page = 1
                initData()
            }
        })
        findViewById<XRecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun initData() {
        // Each request passes the fixed value 8 along with the current page and size.
        presenter?.orderList(8, page, size)
    }

    override fun initListener() {

    }

    override fun setLayout(): Int {
        return R.layout.order_activity_order_after_sale_list
    }

    override fun orderList(response: BaseBean<List<OrderListBean>>) {
        val list = response.data
        // Page 1 replaces the whole list, so a refresh drops old rows; an empty or null first page
        // shows the no-data view instead.
        if (page == 1) {
            adapter?.data?.clear()
            if (list.isNullOrEmpty()) {
                setNoDataUIVisibility(View.VISIBLE)
                adapter?.notifyDataSetChanged()
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        } else {
            // Later pages are appended after the rows already shown.
            adapter?.data?.addAll(list)
            adapter?.notifyDataSetChanged()
            findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }
        // A next value of 0 disables further load-more; a null or non-zero next leaves it enabled.
        if (null != response.next) {
            if (response.next == 0) {
                findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
            }
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // Both completion calls are made because the failed request may have been either a refresh
        // or a load-more.
        findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
        findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
        // The rollback only happens above 1, so page never drops below 1; after a failed load of
        // page 3 it returns to 2.
        if (page > 1) page--
    }

    override fun refundDelete() {
        toastShortCenter("删除成功")
        // Reloading from page 1 replaces the whole list, so the deleted record disappears.
        page = 1
        initData()
    }


}
