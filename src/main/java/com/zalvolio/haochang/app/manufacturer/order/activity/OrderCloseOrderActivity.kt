/*
 * Lets the user choose a reason for closing an order and submit it with a free-text remark. The
 * order number arrives through start. The reason dialog maps the chosen title to cancel_code and
 * keeps the title as cancel_desc. The confirm button sends those values, plus the remark, to
 * OrderClosePresenter. When the presenter reports success through the OrderCloseView callback
 * orderClose, the activity opens WXPayResultActivity and finishes.
 */
package com.zalvolio.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.wedgit.RadioBean
import com.zalvolio.haochang.app.general.wedgit.RadioDialog
import com.zalvolio.haochang.app.manufacturer.order.present.OrderClosePresenter
import com.zalvolio.haochang.app.manufacturer.order.view.OrderCloseView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.WTextView
import com.zalvolio.haochang.wxapi.WXPayResultActivity

/**
 * 关闭订单页面
 */
class OrderCloseOrderActivity : BaseActivity(), OrderCloseView {
    /**
     * The presenter is given this activity as its OrderCloseView, so its result comes back through
     * orderClose below.
     */
    private val presenter = OrderClosePresenter(this)

    private var order_no: String? = null
    /**
     * This stays null until a reason is picked, and the confirm button checks it to block
     * submission.
     */
    var cancel_code: Int? = null
    var cancel_desc: String? = null

    companion object {
        @JvmStatic
        fun start(context: Context, order_no: String) {
            context.startActivity(Intent(context, OrderCloseOrderActivity::class.java).apply {
                putExtra("order_no", order_no)
            })
        }
    }

    override fun getIntentData() {
        order_no = intent?.getStringExtra("order_no")
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("关闭订单")
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tv_reason).setOnClickListener {
            val list: MutableList<RadioBean> = mutableListOf()
            list.add(RadioBean(null, "买家取消订单", false))
            list.add(RadioBean(null, "卖家库存不足", false))
            list.add(RadioBean(null, "其他", false))
            // The dialog is created and shown before setList and the title text are applied to it.
            RadioDialog(myContext, object : RadioDialog.OnClick {
                override fun onOkClick(dialog: RadioDialog, bean: RadioBean?) {
                    // The titles map to codes: the buyer-cancelled title gives 1, the low-stock
                    // title gives 2 and "其他" gives 3. Any other title, including a null bean,
                    // leaves cancel_code unchanged.
                    when (bean?.title) {
                        "买家取消订单" -> {
                            cancel_code = 1
                        }
                        "卖家库存不足" -> {
                            cancel_code = 2
                        }
                        "其他" -> {
                            cancel_code = 3
                        }
                    }
                    // The label is saved as the description and shown in tv_reason, so the screen
                    // matches what will be submitted.
                    cancel_desc = bean?.title
                    findViewById<TextView>(R.id.tv_reason).text = bean?.title
                    dialog.dismiss()
                }
            }).apply {
                create()
                show()
                setList(list)
                tv_title?.text = "请选择关闭原因"
            }
        }
        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {
            // While no reason has a code, a toast is shown and nothing is sent.
            if (cancel_code == null) {
                toastShortCenter("请选择关闭原因")
                return@setOnClickListener
            }
            // A missing order number is sent as an empty string, and the remark is read from ed_bz
            // at the moment of the click.
            presenter.orderClose(order_no ?: "", cancel_code ?: 0, cancel_desc ?: "",findViewById<EditText>(R.id.ed_bz).text.toString())
        }
    }

    /**
     * This is the presenter's success callback: it opens WXPayResultActivity with argument 2 and
     * then closes this screen.
     */
    override fun orderClose() {
        WXPayResultActivity.start(myContext,2)
        finishActivity()
    }

    override fun setLayout(): Int {
        return R.layout.order_activity_close_order
    }
}
