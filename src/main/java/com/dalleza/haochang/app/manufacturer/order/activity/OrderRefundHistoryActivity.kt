/*
 * Lists the negotiation history of one refund. Loading takes two requests in a fixed order. First
 * an appeal-detail request is sent through a business or regular presenter call, depending on
 * userIdentity. Its callback stores the detail and only then asks for the refund history. The
 * history callback merges both through the presenter's formatListBean and replaces the adapter
 * contents.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderRefundHistoryAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.AppealDetailBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundHistoryBean
import com.dalleza.haochang.app.manufacturer.order.present.OrderRefundHistoryPresenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderRefundHistoryView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider

class OrderRefundHistoryActivity : BaseAppActivity(), OrderRefundHistoryView {

    private val presenter = OrderRefundHistoryPresenter(this)
    private var order_refund_id: Int? = null
    private var adapter: OrderRefundHistoryAdapter? = null
    private var appealDetailBean: AppealDetailBean? = null
    private var userIdentity = ""

    companion object {
        @JvmStatic
        fun start(context: Context, order_refund_id: Int, userIdentity: String) {
            val intent = Intent(context, OrderRefundHistoryActivity::class.java)
            intent.putExtra("order_refund_id", order_refund_id)
            intent.putExtra("userIdentity", userIdentity)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
        // A missing extra gives 0, and the presenter calls below also substitute 0 for null, so
        // the requests always carry some id.
        order_refund_id = intent?.getIntExtra("order_refund_id", 0)
        userIdentity = intent?.getStringExtra("userIdentity") ?: ""
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("协商历史")
        adapter = OrderRefundHistoryAdapter(getMyContext())
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(getMyContext(), RecyclerView.VERTICAL, false)
            // The guard keeps a second divider from being stacked on the list if initView runs
            // again on the same view.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    RecycleViewDivider(
                        getMyContext(),
                        RecyclerView.VERTICAL,
                        10,
                        R.color.cF7F8FA
                    )
                )
            }
            adapter = this@OrderRefundHistoryActivity.adapter
        }
    }

    override fun initData() {
        if (userIdentity == "工厂") {
            presenter.businessAppealDetail(order_refund_id ?: 0)
        } else {
            presenter.appealDetail(order_refund_id ?: 0)
        }
    }

    /**
     * Keeping the detail before requesting the history matters, because refundHistory reads
     * appealDetailBean; a null detail is stored as-is and passed on to formatListBean.
     */
    override fun appealDetail(bean: AppealDetailBean?) {
        appealDetailBean = bean
        presenter.refundHistory(order_refund_id ?: 0)
    }

    /**
     * Clearing before adding makes each history response replace the list rather than append to
     * it.
     */
    override fun refundHistory(bean: RefundHistoryBean) {
        presenter.formatListBean(bean, appealDetailBean).apply {
            adapter?.data?.clear()
            adapter?.data?.addAll(this)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun initListener() {
    }

    override fun setLayout(): Int {
        return R.layout.order_activity_order_refund_history
    }


}
