/*
 * Screen for closing an order. The order number arrives through the intent, the user picks a
 * reason from a radio dialog and may add a remark, and the screen submits everything through
 * OrderClosePresenter. The OK button refuses to submit until a reason has set cancel_code. When
 * the presenter reports success through orderClose, the screen opens WXPayResultActivity and
 * finishes itself.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.wedgit.RadioBean
import com.dalleza.haochang.app.general.wedgit.RadioDialog
import com.dalleza.haochang.app.manufacturer.order.present.OrderClosePresenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderCloseView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.haochang.wxapi.WXPayResultActivity

import kotlin.jvm.JvmStatic

class OrderCloseOrderActivity : BaseAppActivity(), OrderCloseView {

    /**
     * Read once in getIntentData and stays null if the caller omitted the extra.
     */
    private var order_no: String? = null
    private var cancel_desc: String? = null
    /**
     * Stays null until a reason is picked, and the OK handler uses that null to block submission.
     * Values 1 to 3 follow the order of the three listed reasons.
     */
    private var cancel_code: Int? = null

    private val presenter = OrderClosePresenter(this)

    override fun getIntentData() {
        order_no = intent?.getStringExtra("order_no")
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("关闭订单")
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tv_reason).setOnClickListener {
            val list = arrayListOf<RadioBean>()
            list.add(RadioBean(null, "买家取消订单", false))
            list.add(RadioBean(null, "卖家库存不足", false))
            list.add(RadioBean(null, "其他", false))
            val radioDialog = RadioDialog(myContext, object : RadioDialog.OnClick {
                // A null bean or an unmatched title leaves cancel_code as it was, while
                // cancel_desc and the label still take the new title.
                override fun onOkClick(dialog: RadioDialog, bean: RadioBean?) {
                    // map the chosen reason title to its cancel code
                    when (bean?.title) {
                        "买家取消订单" -> cancel_code = 1
                        "卖家库存不足" -> cancel_code = 2
                        "其他" -> cancel_code = 3
                    }
                    cancel_desc = bean?.title
                    findViewById<TextView>(R.id.tv_reason).text = bean?.title
                    dialog.dismiss()
                }
            })
            radioDialog.create()
            radioDialog.show()
            radioDialog.setList(list)
            // The tv_title view is reached with ?., so the title is skipped if that view is
            // absent.
            radioDialog.tv_title?.text = "请选择关闭原因"
        }
        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {
            if (cancel_code == null) {
                toastShortCenter("请选择关闭原因")
            } else {
                // Example: picking the second reason sends cancel_code 2 with that title as
                // cancel_desc, and the ed_bz remark may be empty. The fallbacks only satisfy
                // non-null parameters.
                presenter.orderClose(order_no
                        ?: "", cancel_code ?: 0, cancel_desc ?: "", findViewById<EditText>(R.id.ed_bz).text.toString())
            }
        }
    }

    override fun orderClose() {
        WXPayResultActivity.start(myContext, 2)
        finishActivity()
    }

    override fun initData() {
    }

    override fun setLayout(): Int {
        return R.layout.order_activity_close_order
    }


    companion object {
        @JvmStatic
        fun start(context: Context, order_no: String) {
            val intent = Intent(context, OrderCloseOrderActivity::class.java)
            intent.putExtra("order_no", order_no)
            context.startActivity(intent)
        }
    }
}
