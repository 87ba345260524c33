/*
 * Form for sending a returned parcel back: the user picks a courier and enters a tracking number.
 * Tapping the company row opens OrderFreightListActivity with request code 999. Its result comes
 * back as a JSON bean, which onActivityResult unpacks into the three freight fields. Tapping the
 * OK button runs check() and then hands the refund id, company, code and the typed number to the
 * presenter's refundSend.
 */
package com.zalvolio.haochang.app.manufacturer.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.order.bean.FreightCompanyListBean
import com.zalvolio.haochang.app.manufacturer.order.present.OrderRundSendPresenter
import com.zalvolio.haochang.app.manufacturer.order.view.OrderRundSendView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.WTextView

class OrderRundSendActivity : BaseActivity(), OrderRundSendView {

    private var order_refund_id: Int? = null
    private val presenter: OrderRundSendPresenter = OrderRundSendPresenter(this)

    private var freight_company: String = ""
    private var freight_code: String = ""
    /**
     * Stays -1 until a company is picked, and the current value is passed to the picker each time
     * it opens.
     */
    private var freight_company_id: Int = -1

    override fun getIntentData() {
        order_refund_id = intent?.getIntExtra("order_refund_id",0)
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("填写退货快递单号")
    }

    override fun initData() {

    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.btn_freight_company).setOnClickListener {
            OrderFreightListActivity.start(myContext,freight_company_id,999)
        }

        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {
            if (check()){
                // The tracking number is read from the field at tap time, not cached.
                presenter.refundSend(order_refund_id ?: 0, freight_company, freight_code, findViewById<EditText>(R.id.ed_no).text.toString())
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.order_activity_orderre_rund_send
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 999 that carries data is handled; cancelling the
        // picker keeps the previous choice.
        if (resultCode == Activity.RESULT_OK && requestCode == 999 && data != null){
            data.getStringExtra("bean")?.let {
                val bean =JsonUtil.json2Bean<FreightCompanyListBean>(it,FreightCompanyListBean::class.java)
                // A bean with no title leaves the company empty, so check() will still reject the
                // form.
                freight_company = bean?.title ?: ""
                freight_code = bean?.code ?: ""
                freight_company_id = bean?.freight_company_id ?: -1
                findViewById<TextView>(R.id.tv_company_name).text = freight_company
            }
        }
    }

    /**
     * 校验
     */
    private fun check():Boolean{
        // The company is checked before the number, so only the first missing item is reported per
        // tap.
        if (freight_company.isEmpty()){
            toastShortCenter("请选择快递公司")
            return false
        }
        if (findViewById<EditText>(R.id.ed_no).text.toString().isEmpty()){
            toastShortCenter("请填写退货快递单号")
            return false
        }
        return true
    }

    companion object {

        @JvmStatic
        fun start(context: Context, order_refund_id: Int) {
            val intent = Intent(context, OrderRundSendActivity::class.java)
            intent.putExtra("order_refund_id", order_refund_id)
            context.startActivity(intent)
        }
    }
}
