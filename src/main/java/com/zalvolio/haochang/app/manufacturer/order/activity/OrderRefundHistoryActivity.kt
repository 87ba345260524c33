/*
 * Lists the negotiation history of one refund. initData asks the presenter for the record with the
 * id from the intent. The presenter answers through refundHistory, which turns the bean into rows
 * with formatListBean and swaps them into the adapter.
 */
package com.zalvolio.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderRefundHistoryAdapter
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundHistoryBean
import com.zalvolio.haochang.app.manufacturer.order.present.OrderRefundHistoryPresenter
import com.zalvolio.haochang.app.manufacturer.order.view.OrderRefundHistoryView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView

class OrderRefundHistoryActivity : BaseActivity(), OrderRefundHistoryView {

    private var order_refund_id: Int? = null
    private val presenter: OrderRefundHistoryPresenter = OrderRefundHistoryPresenter(this)

    private var adapter: OrderRefundHistoryAdapter?=null

    override fun getIntentData() {
        order_refund_id = intent?.getIntExtra("order_refund_id",0)
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("协商历史")

        adapter = OrderRefundHistoryAdapter(myContext)
        findViewById<XRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(myContext,LinearLayoutManager.VERTICAL,false)
            // Checking the count keeps the divider from being stacked again if initView runs a
            // second time on the same view.
            if (itemDecorationCount == 0) {
                addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
            }
            adapter = this@OrderRefundHistoryActivity.adapter
        }
    }

    override fun initData() {
        // A missing id is sent as 0 instead of being skipped.
        presenter.refundHistory(order_refund_id ?: 0)
    }

    override fun initListener() {

    }

    override fun setLayout(): Int {
        return R.layout.order_activity_order_refund_history
    }

    override fun refundHistory(bean: RefundHistoryBean) {
        val list = presenter.formatListBean(bean)
        // Clearing first makes each callback replace the rows rather than append to them. The
        // notify call is needed because the adapter's list is changed directly.
        adapter?.data?.clear()
        adapter?.data?.addAll(list)

        adapter?.notifyDataSetChanged()
    }

    companion object {

        @JvmStatic
        fun start(context: Context, order_refund_id: Int) {
            val intent = Intent(context, OrderRefundHistoryActivity::class.java)
            intent.putExtra("order_refund_id",order_refund_id)
            context.startActivity(intent)
        }
    }
}
