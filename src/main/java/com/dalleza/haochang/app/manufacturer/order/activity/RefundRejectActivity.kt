/*
 * Collects a written reason for rejecting an after-sale refund request and submits it. start puts
 * the refund id into the launching intent, getIntentData reads it back, and the confirm button
 * checks the text field before passing the id and the reason to the presenter. The screen closes
 * only when the presenter calls back through businessRefundReject.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.bean.RefundGetBean
import com.dalleza.haochang.app.manufacturer.order.present.OrderAfterSaleDetialPresenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderAfterSaleDetialView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView

class RefundRejectActivity : BaseAppActivity(), OrderAfterSaleDetialView {

    companion object {
        @JvmStatic
        fun start(context: Context, order_refund_id: Int) {
            var intent = Intent(context, RefundRejectActivity::class.java)
            intent.putExtra("order_refund_id", order_refund_id)
            context.startActivity(intent)
        }
    }


    private var order_refund_id : Int?=null

    override fun getIntentData() {
        // A missing extra yields 0, not null, so the later fallback to 0 only matters if the
        // intent itself is null.
        order_refund_id = intent?.getIntExtra("order_refund_id", 0)
    }


    override fun initData() {

    }

    private val presenter = OrderAfterSaleDetialPresenter(this)

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("拒绝内容")


    }

    override fun initListener() {
        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {
            val ly = findViewById<EditText>(R.id.ed_bz).text.toString()
            // An empty reason shows a toast and sends nothing. Whitespace-only text still passes
            // this check.
            if(ly.isEmpty()){
                toastShortCenter("说明拒绝买家申请售后的理由")
                return@setOnClickListener

            }

            presenter.businessRefundReject(order_refund_id?:0,ly)
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_refund_reject
    }

    /**
     * Callback from OrderAfterSaleDetialView. Closing here rather than in the click handler keeps
     * the screen open until the presenter reports back.
     */
    override fun businessRefundReject() {
        finishActivity()
    }
}
