/*
 * Shows a paged, pull-to-refresh list of refund and after-sale orders, and lets the user open an
 * entry or delete it. initView builds the adapter and the recycler, and initData asks the
 * presenter for the current page. Results come back through orderList, which replaces the rows on
 * page 1 and appends them on later pages. The page field is shared state: refresh resets it to 1,
 * load-more raises it before requesting, a failed load-more steps it back, and a delete reloads
 * from page 1.
 */
package com.zalvolio.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderAfterSaleListAdapter
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderListBean
import com.zalvolio.haochang.app.manufacturer.order.present.OrderAfterSaleListPresenter
import com.zalvolio.haochang.app.manufacturer.order.view.OrderAfterSaleListView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView

/**
 * 退款/售后列表
 */
class OrderAfterSaleListActivity : BaseActivity(), OrderAfterSaleListView {

    /**
     * Built with this activity as its view, so every request's callback returns here.
     */
    private val presenter: OrderAfterSaleListPresenter = OrderAfterSaleListPresenter(this)
    private var adapter: OrderAfterSaleListAdapter? = null
    /**
     * A 1-based page number that orderList reads to choose between replacing and appending rows.
     */
    private var page = 1
    private var size = 10

    companion object {
        /**
         * 跳转
         *
         * @param context Context
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, OrderAfterSaleListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("退款/售后")
        // A delete goes through the presenter, whose success arrives in refundDelete(); a detail
        // tap opens the detail screen with the refund id.
        adapter =
            OrderAfterSaleListAdapter(myContext, object :
                OrderAfterSaleListAdapter.OnClick {
                override fun refundDelete(order_refund_id: Int) {
                    presenter.refundDelete(order_refund_id)
                }

                override fun refundDetail(order_refund_id: Int) {
                    OrderAfterSaleDetialActivity.start(myContext,order_refund_id)
                }
            })
        findViewById<XRecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)
            // This guard stops a second divider from being added if initView runs again on the
            // same recycler.
            if (itemDecorationCount == 0) {
                addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
            }
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    page = 1
                    initData()
                }

                override fun onLoadMore() {
                    // The page is raised before the request so orderList sees page > 1 and
                    // appends. If page 2 fails, it drops back to 1, and the next load-more asks
                    // for 2 again.
                    page++
                    initData()
                }
            })
            adapter = this@OrderAfterSaleListActivity.adapter
        }
    }

    override fun initData() {
        presenter.orderList(8,page,size)
    }

    override fun getIntentData() {
    }

    override fun initListener() {

    }

    override fun setLayout(): Int {
        return R.layout.order_activity_order_after_sale_list
    }

    override fun orderList(response: BaseBean<List<OrderListBean>>) {
        val data = response.data
        // On page 1 the old rows are cleared first, and the empty-state view is shown only when
        // nothing came back.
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
            adapter?.data?.addAll(data)
            adapter?.notifyDataSetChanged()
            findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }

        // next == 0 marks the last page, and setNoMore stops further load-more calls.
        if (response.next == 0){
            findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
        }

    }

    /**
     * Reloads from page 1 so the list drops the deleted entry and matches the server.
     */
    override fun refundDelete() {
        toastShortCenter("删除成功")
        page=1
        initData()
    }

    override fun onRefreshOrLoadMoreErr() {
        // refresh错误
        findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
        // loadmore错误
        findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
        // Both completion calls are made because this method cannot tell which request failed.
        // Page 1 is never lowered, so a failed refresh leaves page at 1.
        if (page > 1) page--
    }

}
