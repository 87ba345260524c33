/*
 * Lets the user submit the courier and tracking number for a returned item. Tapping the company
 * row opens OrderFreightListActivity with request code 999. The matching result in
 * onActivityResult carries the chosen company as JSON, whose title, code and id are kept in fields
 * and the title shown. The confirm button runs check, which requires a company and a non-empty
 * number, and then sends them with the refund id through the presenter.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.bean.FreightCompanyListBean
import com.dalleza.haochang.app.manufacturer.order.present.OrderRundSendPresenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderRundSendView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView

class OrderRundSendActivity : BaseAppActivity(), OrderRundSendView {

    private var order_refund_id: Int? = null
    private val presenter = OrderRundSendPresenter(this)
    companion object {
        @JvmStatic
        fun start(context: Context, order_refund_id: Int) {
            val intent = Intent(context, OrderRundSendActivity::class.java)
            intent.putExtra("order_refund_id", order_refund_id)
            context.startActivity(intent)
        }
    }

    /**
     * freight_company stays empty until a company is picked, and check uses that emptiness to
     * block submission; freight_company_id is -1 for no choice.
     */
    private var freight_company = "";
    private var freight_code = "";
    private var freight_company_id = -1;

    override fun getIntentData() {
        order_refund_id = intent?.getIntExtra("order_refund_id", 0)
    }


    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("填写退货快递单号")
    }


    override fun initListener() {
        findViewById<LinearLayout>(R.id.btn_freight_company).setOnClickListener {
            // The current id is passed to the list screen, so it gets -1 before the first pick.
            OrderFreightListActivity.start(getMyContext(), 999, freight_company_id)
        }
        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {
            if (check()) {
                presenter.refundSend(
                    order_refund_id ?: 0,
                    freight_company, freight_code,
                    findViewById<EditText>(R.id.ed_no).text.toString()
                )
            }
        }
    }

    override fun initData() {

    }

    /**
     * Only results with RESULT_OK and request code 999 are handled; a cancelled pick leaves the
     * previous company and fields unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                999 -> {
                    data?.getStringExtra("bean")?.apply {
                        val bean = JsonUtil.json2Bean(
                            this,
                            FreightCompanyListBean::class.java
                        )
                        freight_company = bean?.title ?: ""
                        freight_code = bean?.code ?: ""
                        // A bean that fails to parse resets all three fields to their empty
                        // defaults, which makes check reject the form again.
                        freight_company_id = bean?.freight_company_id ?: -1
                        findViewById<TextView>(R.id.tv_company_name).text = freight_company
                    }
                }
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.order_activity_orderre_rund_send
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast shows; the number is
     * only checked to be non-empty, not trimmed.
     */
    private fun check(): Boolean {
        if (freight_company.length == 0) {
            toastShortCenter("请选择快递公司")
            return false
        }
        if (findViewById<EditText>(R.id.ed_no).text.toString().length == 0) {
            toastShortCenter("请填写退货快递单号")
            return false
        }
        return true
    }
}
