/*
 * Shows the detail page of one after-sale refund request and adapts its buttons and panels to
 * whether the viewer is the factory or the buyer. The refund id and viewer identity come in
 * through the Intent built by start(); initData asks the presenter for the refund, and the
 * presenter answers through the refundGet callback. That callback stores the bean, fills the
 * shared fields and the goods section, then calls setView. setView picks one stepN method from the
 * refund status, and that method sets the progress colours, the panels and the action buttons. The
 * two countdown timers are held as fields, so onDestroy can stop them.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ImgsAdapter3
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.manufacturer.manu.dialog.ManuDetailBettomDialog
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderDetailSpecAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.RefundGetBean
import com.dalleza.haochang.app.manufacturer.order.present.OrderAfterSaleDetialPresenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderAfterSaleDetialView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.DateUtil
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.SoftInputUtil
import com.dalleza.haochang.base.util.dp2px
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.setTextColor2
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.myrecyclerview.XRecyclerView

/**
 * Acts as the view side of OrderAfterSaleDetialPresenter: it issues requests through the presenter
 * and receives results through the OrderAfterSaleDetialView callbacks it overrides.
 */
class OrderAfterSaleDetialActivity : BaseAppActivity(), OrderAfterSaleDetialView {

    /**
     * Created with this activity as its view, so presenter results come back to refundGet and any
     * other view callbacks.
     */
    private val presenter = OrderAfterSaleDetialPresenter(this)

    /**
     * Read from the Intent in getIntentData. It is used for the initial request and for the appeal
     * screens, while the history and tracking screens use the id carried by the loaded bean.
     */
    private var order_refund_id: Int? = null
    /**
     * Every branch on viewer role compares this exactly with "工厂". A null or any other value takes
     * the non-factory (buyer) path.
     */
    private var userIdentity: String? = null
    /**
     * Stays null until the first refundGet callback. The click listeners can fire before that, so
     * they fall back to 0 or "" for missing ids and phone numbers.
     */
    private var bean: RefundGetBean? = null
    /**
     * Countdown for the buyer's return-shipping deadline (status 2). setFactoryShTimer cancels it
     * and clears it to null.
     */
    private var timerUserJh: CountDownTimer? = null
    /**
     * Countdown to automatic receipt on the factory side (statuses 4 and 8). It is created at most
     * once per activity instance.
     */
    private var timerFactorySh: CountDownTimer? = null
    /**
     * Adapter for the buyer's evidence images in recy_imgs. It is built once in initView and
     * refilled on each refundGet.
     */
    private var imgAdapter: ImgsAdapter3? = null
    /**
     * Replaced by a new adapter every time a type-1 order is displayed.
     */
    private var imgOrderAdapter: OrderDetailSpecAdapter? = null

    override fun setLayout(): Int {
        return R.layout.order_activity_order_after_sale_detial
    }

    override fun getIntentData() {
        // getIntExtra returns 0 when the extra is absent, so the field is null only when there is
        // no Intent at all.
        order_refund_id = intent?.getIntExtra("order_refund_id", 0)
        userIdentity = intent?.getStringExtra("userIdentity")
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setRefreshonResume(true)

        // Create the image adapter here, before any refundGet callback, so refundGet can fill its
        // data list.
        imgAdapter = ImgsAdapter3(myContext)
        findViewById<XRecyclerView>(R.id.recy_imgs).apply {
            // Four images per grid row.
            layoutManager = GridLayoutManager(myContext, 4)
            adapter = imgAdapter
        }
    }

    override fun initData() {
        // A null id is sent as 0. The presenter's answer arrives later in refundGet.
        presenter.refundGet(order_refund_id ?: 0)
    }

    /**
     * Presenter callback with the loaded refund. It must set this.bean first, because setView, the
     * stepN methods and the click listeners all read the field and not the parameter.
     */
    override fun refundGet(bean: RefundGetBean) {
        this.bean = bean

        // refund_type 1 gets the return-and-refund title. Every other value, including 2, gets the
        // refund-only title.
        setTitle(if (bean.refund_type == 1) "退货退款详情" else "退款详情")
        findViewById<TextView>(R.id.tv_price).text = "¥" + bean.refund_pay_amount
        findViewById<TextView>(R.id.tv_reason).text = bean.refund_desc
        findViewById<TextView>(R.id.tv_desc).text = bean.user_desc
        findViewById<TextView>(R.id.tv_factory_name).text = bean.order_info?.factory?.company_name
        // Uses a string template so the Int id can be set as text. tv_ddbh is also the source for
        // the copy button btn_fz2.
        findViewById<TextView>(R.id.tv_ddbh).text = "${bean.order_refund_id}"
        findViewById<TextView>(R.id.tv_dxsj).text = bean.create_time

        // The image grid is hidden when the list is null or empty.
        if (!bean.images.isNullOrEmpty()) {
            findViewById<XRecyclerView>(R.id.recy_imgs).visibility = View.VISIBLE
            // Clear before addAll so that a repeated callback replaces the images rather than
            // appending a second copy.
            imgAdapter?.data?.clear()
            imgAdapter?.data?.addAll(bean.images ?: listOf())
            imgAdapter?.notifyDataSetChanged()
        } else {
            findViewById<XRecyclerView>(R.id.recy_imgs).visibility = View.GONE
        }

        // order_type 1 lists every goods entry in recyclerView and hides the single-item panels.
        // Any other value, including a null order_info, shows only the first goods entry in the
        // ll_1 and ll_dz panels.
        if (bean.order_info?.order_type == 1) {
            // 图文
            findViewById<LinearLayout>(R.id.ll_dz).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_1).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            // A fresh adapter is built each time, so the clear below acts on an already empty
            // list.
            imgOrderAdapter = OrderDetailSpecAdapter(myContext)
            imgOrderAdapter?.data?.clear()
            imgOrderAdapter?.apply {
                // A null goods list adds nothing, which leaves the list empty.
                data?.addAll(bean.goods ?: arrayListOf())
            }
            findViewById<RecyclerView>(R.id.recyclerView).apply {
                layoutManager = LinearLayoutManager(myContext)
                adapter = imgOrderAdapter
            }
        } else {
            // 定制
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_dz).visibility = View.VISIBLE
            // If no first entry comes back, the let block is skipped and the item views keep
            // whatever text they had before.
            val goodsBean = bean.goods?.get2(0)
            goodsBean?.let {
                // The image is loaded only when thumb is non-empty. Otherwise img_goods keeps its
                // previous drawable.
                if (!goodsBean.thumb.isNullOrEmpty()) {
                    GlideCornerUtil.setHttpCornerImage(myContext, goodsBean.thumb, findViewById<ImageView>(R.id.img_goods))
                }

                findViewById<TextView>(R.id.tv_goods_name).text = goodsBean.title
                findViewById<TextView>(R.id.tv_jgfs).text = goodsBean.produce_type_text
                findViewById<TextView>(R.id.tv_jglx).text = goodsBean.produce_kind_text
                findViewById<TextView>(R.id.tv_djjg).text = goodsBean.sell_price
                // A null quantity sets null text.
                findViewById<TextView>(R.id.tv_jgsl).text = goodsBean.quantity?.toString()
                findViewById<TextView>(R.id.tv_qwjq).text = goodsBean.lead_time
            }
        }
        // Runs last, after the shared fields are filled, so the status layout can override their
        // visibility. For example, step16 hides ll_content.
        setView(bean)
    }

    override fun initListener() {
        // A factory viewer chats with the buyer (user_id) and anyone else chats with the factory
        // (factory_id). Before the bean loads, either id falls back to 0.
        findViewById<TextView>(R.id.btn_consult).setOnClickListener {
            if (userIdentity == "工厂") {
                // 平台咨询
                ImChatActivity.start(myContext, bean?.user_id ?: 0)
            } else {
                ImChatActivity.start(myContext, bean?.factory_id ?: 0)
            }
        }

        findViewById<TextView>(R.id.btn_dh).setOnClickListener {
            // Opens the bottom dialog in mode 1 with the factory's phone number, or "" when it is
            // not known.
            ManuDetailBettomDialog.createDialog(1, bean?.order_info?.factory?.telephone ?: "")
                .show(supportFragmentManager, "dialogDhgt") // 拨号
        }

        findViewById<TextView>(R.id.btn_fz1).setOnClickListener {
            // Copies whatever tv_receiver and tv_address currently show, joined by two spaces.
            // Only step2 fills these views.
            SoftInputUtil.clipboard(
                myContext,
                findViewById<TextView>(R.id.tv_receiver).text.toString() + "  " + findViewById<TextView>(
                    R.id.tv_address
                ).text.toString()
            )
        }
        findViewById<TextView>(R.id.btn_fz2).setOnClickListener {
            // Copies the refund id shown in tv_ddbh, not the bean field.
            SoftInputUtil.clipboard(myContext, findViewById<TextView>(R.id.tv_ddbh).text.toString())
        }
    }

    // 设置按钮文字及对应的点击事件
    private fun setBtnsListener(text: String, v: TextView) {
        // The same string is both the button label and the key the when below matches on. A label
        // changed at a call site must be changed in the matching branch as well, or the button
        // will do nothing.
        v.text = text
        // Each call replaces the view's earlier listener, so calling this again on one button
        // rebinds it.
        v.setOnClickListener {
            // Labels with no branch do nothing. "在线沟通" acts only for a factory viewer.
            when (text) {
                "撤销申请" -> {
                    // Asks the presenter to cancel this refund, passing 0 as the second argument.
                    // A missing bean sends id 0.
                    presenter.refundCancel(bean?.order_refund_id ?: 0, 0)
                }
                "在线沟通" -> {
                    if (userIdentity == "工厂") {
                        ImChatActivity.start(myContext, bean?.user_id ?: 0)
                    }
                }
                "查看申诉" -> {
                    // Opens the appeal screen with 1 as its second argument, while the "平台申诉"
                    // branch passes 0. Both branches use the id from the Intent.
                    OrderAfterSaleComplaintActivity.start(
                        myContext,
                        1,
                        order_refund_id ?: 0,
                        userIdentity ?: ""
                    )
                }
                "协商记录" -> OrderRefundHistoryActivity.start(
                    myContext,
                    bean?.order_refund_id ?: 0,
                    userIdentity ?: ""
                )
                "上传快递单号" -> OrderRundSendActivity.start(myContext, bean?.order_refund_id ?: 0)
                "平台申诉" -> OrderAfterSaleComplaintActivity.start(
                    myContext,
                    0,
                    order_refund_id ?: 0,
                    userIdentity ?: ""
                )
            }
        }
    }

    /**
     * Picks the status layout. It also changes the progress bar for refund_type 2.
     */
    private fun setView(bean: RefundGetBean) {
        // Refund-only requests have no return-shipping stages, so steps 2 and 3 and their
        // connecting lines are hidden.
        if (bean.refund_type == 2) {//退款
            gone(findViewById(R.id.line_2))
            gone(findViewById(R.id.tv_2))

            gone(findViewById(R.id.line_3))
            gone(findViewById(R.id.tv_3))
        }
        // Status values are matched exactly. A value outside 0, 1, 2, 4, 8, 16 and 32 matches no
        // branch and leaves the layout as it was inflated or last set.
        when (bean.status) {
            0 -> {//用户撤销了申请
                step0()
            }
            1 -> {//等待处理
                step1()
            }
            2 -> {// 等待回寄商品
                step2()
            }
            4 -> {// 等待工厂收货
                step4()
            }
            8 -> {// 等待工厂收货，显示退款进度
                step8()
            }
            16 -> {// 退款处理中
                step16()
            }
            32 -> {//商家拒绝了您的售后申请
                step32()
            }
        }
    }

    // 取消退款
    private fun step0() {
        // Cancelled state: only stage label tv_1 gets the dark colour c3a3c4b and the rest stay
        // grey (ca0a2ad). Every stepN uses this colour pattern to mark the current stage. Both
        // roles end up with the history button on btn_2.
        gone(findViewById(R.id.ll_address))
        gone(findViewById(R.id.ll_trace))
        setTextColor2(findViewById<TextView>(R.id.tv_1), R.color.c3a3c4b)
        setTextColor2(findViewById<TextView>(R.id.tv_2), R.color.ca0a2ad)
        setTextColor2(findViewById<TextView>(R.id.tv_3), R.color.ca0a2ad)
        setTextColor2(findViewById<TextView>(R.id.tv_4), R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_state).text = "已撤销申请"
        visible(findViewById(R.id.tv_content))
        findViewById<TextView>(R.id.tv_content).text = "用户已主动撤销申请售后服务"
        gone(findViewById<WTextView>(R.id.btn_1))
        if (userIdentity == "工厂") {
            visible(findViewById(R.id.btn_consult))
            gone(findViewById<TextView>(R.id.btn_dh))
            setBtnsListener("协商记录", findViewById<WTextView>(R.id.btn_2))
        } else {
            setBtnsListener("协商记录", findViewById<WTextView>(R.id.btn_2))
        }
    }

    // 待处理
    private fun step1() {
        // Pending state. The factory side is told to negotiate and gets the history button. The
        // buyer side gets the dial button and a cancel button on btn_2.
        gone(findViewById(R.id.ll_address))
        gone(findViewById(R.id.ll_trace))
        setTextColor2(findViewById<TextView>(R.id.tv_1), R.color.c3a3c4b)
        setTextColor2(findViewById<TextView>(R.id.tv_2), R.color.ca0a2ad)
        setTextColor2(findViewById<TextView>(R.id.tv_3), R.color.ca0a2ad)
        setTextColor2(findViewById<TextView>(R.id.tv_4), R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_state).text = "工厂处理中"
        visible(findViewById(R.id.tv_content))
        visible(findViewById(R.id.btn_consult))
        gone(findViewById<WTextView>(R.id.btn_1))
        if (userIdentity == "工厂") {
            findViewById<TextView>(R.id.tv_content).text = "工厂处理前，请与用户协商一致"
            gone(findViewById<TextView>(R.id.btn_dh))
            setBtnsListener("协商记录", findViewById<WTextView>(R.id.btn_2))
        } else {
            visible(findViewById(R.id.btn_dh))
            findViewById<TextView>(R.id.tv_content).text = "申请退货退款前，请与工厂协商一致"
            setBtnsListener("撤销申请", findViewById<WTextView>(R.id.btn_2))
        }
    }

    // 等待回寄商品
    private fun step2() {

        // Awaiting return: marks stage 2 and shows the factory's return address with the buyer's
        // countdown.
        visible(findViewById(R.id.ll_address))
        gone(findViewById(R.id.ll_trace))
        setTextColor2(findViewById<TextView>(R.id.tv_1), R.color.ca0a2ad)
        setTextColor2(findViewById<TextView>(R.id.tv_2), R.color.c3a3c4b)
        setTextColor2(findViewById<TextView>(R.id.tv_3), R.color.ca0a2ad)
        setTextColor2(findViewById<TextView>(R.id.tv_4), R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_state).text = "请寄回商品"
        visible(findViewById(R.id.ll_time))
        findViewById<TextView>(R.id.tv_time_1).text = "请在"
        findViewById<TextView>(R.id.tv_time_2).text = "内寄回商品"
        // The timer starts only when update_time_text is present. Otherwise the time row shows
        // only its prefix and suffix text.
        bean?.update_time_text?.let {
            setUserJhTimer(it)
        }
        // Receiver and mobile are joined by four spaces, and each is blank when null.
        findViewById<TextView>(R.id.tv_receiver).text = "${bean?.factory_receiver ?: ""}    ${bean?.factory_mobile ?: ""}"
        // The address line is hidden when the address is null or empty, so the copy button then
        // copies an empty address text.
        if (bean?.factory_address.isNullOrEmpty()) {
            gone(findViewById(R.id.tv_address))
        } else {
            visible(findViewById(R.id.tv_address))
            findViewById<TextView>(R.id.tv_address).text = bean?.factory_address ?: ""
        }
        gone(findViewById(R.id.btn_1))
        if (userIdentity == "工厂") {
            visible(findViewById(R.id.btn_consult))
            gone(findViewById<TextView>(R.id.btn_dh))
            setBtnsListener("协商记录", findViewById<WTextView>(R.id.btn_2))
        } else {
            // The buyer gets two actions: cancel on btn_2 and upload tracking number on
            // btn_add_trace_no.
            setBtnsListener("撤销申请", findViewById<WTextView>(R.id.btn_2))
            setBtnsListener("上传快递单号", findViewById<WTextView>(R.id.btn_add_trace_no))
        }
    }

    // 用户回寄
    private fun step4() {
        // Returned, awaiting receipt: marks stage 3, shows the shipment panel and starts the
        // automatic-receipt countdown.
        gone(findViewById(R.id.ll_address))
        visible(findViewById(R.id.ll_trace))
        setTextColor2(findViewById<TextView>(R.id.tv_1), R.color.ca0a2ad)
        setTextColor2(findViewById<TextView>(R.id.tv_2), R.color.ca0a2ad)
        setTextColor2(findViewById<TextView>(R.id.tv_3), R.color.c3a3c4b)
        setTextColor2(findViewById<TextView>(R.id.tv_4), R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_state).text = "等待工厂收货"
        visible(findViewById(R.id.ll_time))
        findViewById<TextView>(R.id.tv_time_1).text = "将在"
        findViewById<TextView>(R.id.tv_time_2).text = "后自动收货"
        bean?.update_time_text?.let {
            setFactoryShTimer(it)
        }
        // If there are no tracking entries, a fixed "已揽件" label is shown and tv_trace and
        // tv_trace_time stay untouched. Otherwise the entry at index 0 supplies the status and
        // time.
        if (bean?.trace?.list.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_trace_state_text).text = "已揽件"
        } else {
            findViewById<TextView>(R.id.tv_trace_state_text).text = bean?.trace_state_text
            findViewById<TextView>(R.id.tv_trace).text = bean?.trace?.list?.get(0)?.status
            findViewById<TextView>(R.id.tv_trace_time).text = bean?.trace?.list?.get(0)?.time
        }
        gone(findViewById(R.id.btn_1))
        if (userIdentity == "工厂") {
            visible(findViewById(R.id.btn_consult))
            gone(findViewById<TextView>(R.id.btn_dh))
            setBtnsListener("协商记录", findViewById<WTextView>(R.id.btn_2))
        } else {
            setBtnsListener("协商记录", findViewById<WTextView>(R.id.btn_2))
        }
    }

    // 等待工厂收货，显示退款进度
    private fun step8() {
        // Same layout as step4, plus the refund-progress panel. The first progress node becomes a
        // 20dp check icon, the line after it turns grey, and the second node becomes a 10dp grey
        // dot.
        gone(findViewById(R.id.ll_address))
        visible(findViewById(R.id.ll_trace))
        visible(findViewById(R.id.ll_tkjd)) //退款进度

        var layoutParams1 = findViewById<TextView>(R.id.img_model1_2).layoutParams
        layoutParams1.width = dp2px(myContext, 20f)
        layoutParams1.height = dp2px(myContext, 20f)
        findViewById<TextView>(R.id.img_model1_2).layoutParams = layoutParams1
        findViewById<TextView>(R.id.img_model1_2).setBackgroundResource(R.drawable.icon_gou)
        findViewById<TextView>(R.id.line_2_).setBackgroundColor(myContext.resources.getColor(R.color.ca0a2ad))

        layoutParams1 = findViewById<TextView>(R.id.img_model2_1).layoutParams
        layoutParams1.width = dp2px(myContext, 10f)
        layoutParams1.height = dp2px(myContext, 10f)
        findViewById<TextView>(R.id.img_model2_1).layoutParams = layoutParams1
        findViewById<TextView>(R.id.img_model2_1).setBackgroundResource(R.drawable.shape_a0a2ad_r_5)
        // Replaces every space with a newline, so a "date time" value is shown as two stacked
        // lines under its node.
        findViewById<TextView>(R.id.tv_time1).text = bean?.create_time?.replace(" ", "\n")
        findViewById<TextView>(R.id.tv_time2).text = bean?.update_time?.replace(" ", "\n")

        setTextColor2(findViewById<TextView>(R.id.tv_1), R.color.ca0a2ad)
        setTextColor2(findViewById<TextView>(R.id.tv_2), R.color.ca0a2ad)
        setTextColor2(findViewById<TextView>(R.id.tv_3), R.color.c3a3c4b)
        setTextColor2(findViewById<TextView>(R.id.tv_4), R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_state).text = "等待工厂收货"
        visible(findViewById(R.id.ll_time))
        findViewById<TextView>(R.id.tv_time_1).text = "将在"
        findViewById<TextView>(R.id.tv_time_2).text = "后自动收货"
        bean?.update_time_text?.let {
            setFactoryShTimer(it)
        }

        // Same tracking fallback as step4: "已揽件" when the list is empty.
        if (bean?.trace?.list.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_trace_state_text).text = "已揽件"
        } else {
            findViewById<TextView>(R.id.tv_trace_state_text).text = bean?.trace_state_text
            findViewById<TextView>(R.id.tv_trace).text = bean?.trace?.list?.get(0)?.status
            findViewById<TextView>(R.id.tv_trace_time).text = bean?.trace?.list?.get(0)?.time
        }

        gone(findViewById(R.id.btn_1))
        if (userIdentity == "工厂") {
            visible(findViewById(R.id.btn_consult))
            gone(findViewById<TextView>(R.id.btn_dh))
            setBtnsListener("协商记录", findViewById<WTextView>(R.id.btn_2))
        } else {
            setBtnsListener("协商记录", findViewById<WTextView>(R.id.btn_2))
        }
    }

    // 完成
    private fun step16() {
        // Refund-in-progress layout: marks stage 4 and shows the refund channel, progress, amount
        // and reason panels.
        gone(findViewById(R.id.ll_address))
        gone(findViewById(R.id.ll_trace))
        visible(findViewById(R.id.ll_qd)) // 退款渠道
        visible(findViewById(R.id.ll_tkjd)) // 退款进度
        visible(findViewById(R.id.ll_price)) // 退款金额
        visible(findViewById(R.id.ll_reason)) // 协商原因
        gone(findViewById(R.id.ll_content))

        setTextColor2(findViewById<TextView>(R.id.tv_1), R.color.ca0a2ad)
        setTextColor2(findViewById<TextView>(R.id.tv_2), R.color.ca0a2ad)
        setTextColor2(findViewById<TextView>(R.id.tv_3), R.color.ca0a2ad)
        setTextColor2(findViewById<TextView>(R.id.tv_4), R.color.c3a3c4b)
        findViewById<TextView>(R.id.tv_state).text = "退款金额"
        visible(findViewById(R.id.tv_content))
        // The amount is shown twice: with a ¥ prefix in tv_content and as the raw value in
        // tv_price2.
        findViewById<TextView>(R.id.tv_content).text = "¥${bean?.refund_pay_amount}"
        findViewById<TextView>(R.id.tv_price2).text = bean?.refund_pay_amount
        findViewById<TextView>(R.id.tv_reason2).text = bean?.refund_desc
        findViewById<TextView>(R.id.tv_qd).text = bean?.refund_pay_type_text
        findViewById<TextView>(R.id.tv2).text =
            bean?.refund_pay_type_text + "处理中"
        findViewById<TextView>(R.id.tv_time1).text = bean?.create_time?.replace(" ", "\n")
        visible(findViewById(R.id.tv_time3))
        // The third progress node shows update_time_text, while step8 uses update_time for the
        // second node.
        findViewById<TextView>(R.id.tv_time3).text = bean?.update_time_text?.replace(" ", "\n")
        gone(findViewById(R.id.btn_1))
        // Both roles get the consult button and the history button. Only the buyer also keeps the
        // dial button visible.
        if (userIdentity == "工厂") {
            visible(findViewById(R.id.btn_consult))
            gone(findViewById<TextView>(R.id.btn_dh))
            setBtnsListener("协商记录", findViewById<WTextView>(R.id.btn_2))
        } else {
            visible(findViewById(R.id.btn_consult))
            visible(findViewById(R.id.btn_dh))

            setBtnsListener("协商记录", findViewById<WTextView>(R.id.btn_2))
        }

    }

    // 拒绝协商
    private fun step32() {
        // Rejected state: marks stage 1, colours the status text ceb5127 and shows reject_desc.
        // btn_1 is the only state in which the appeal button is visible.
        gone(findViewById(R.id.ll_address))
        gone(findViewById(R.id.ll_trace))
        setTextColor2(findViewById<TextView>(R.id.tv_1), R.color.c3a3c4b)
        setTextColor2(findViewById<TextView>(R.id.tv_2), R.color.ca0a2ad)
        setTextColor2(findViewById<TextView>(R.id.tv_3), R.color.ca0a2ad)
        setTextColor2(findViewById<TextView>(R.id.tv_4), R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_state).text = "商家拒绝了您的售后申请"
        setTextColor2(findViewById<TextView>(R.id.tv_state), R.color.ceb5127)
        visible(findViewById(R.id.tv_content))
        findViewById<TextView>(R.id.tv_content).text = bean?.reject_desc
        gone(findViewById<TextView>(R.id.btn_dh))
        visible(findViewById(R.id.btn_1))
        // Only has_appeal == 0 offers "平台申诉", which starts a new appeal with argument 0. Any other
        // value, including null or a missing bean, gives "查看申诉".
        val title = if (bean?.has_appeal == 0) "平台申诉" else "查看申诉"
        setBtnsListener(title, findViewById<WTextView>(R.id.btn_1))
        setBtnsListener("协商记录", findViewById<WTextView>(R.id.btn_2))
    }

    //用户寄回商品 提示用户寄回商品时间
    private fun setUserJhTimer(update_time_text: String) {
        // Passes the offset 24*60*60*7 = 604800 to getDistanceDate together with update_time_text.
        // getTimeDifference turns the result into the countdown length, which CountDownTimer
        // treats as milliseconds.
        val distanceDate = DateUtil.getDistanceDate(update_time_text, 24 * 60 * 60 * 7)
        val timeDifference = DateUtil.getTimeDifference(distanceDate)
        // The timer is built only once. A later refundGet with a new update_time_text does not
        // restart a timer that is already running.
        if (timerUserJh == null) {
            // Ticks every 1000 ms and writes the remaining time, formatted by
            // DateUtil.timeCountdown, into tv_time.
            timerUserJh = object : CountDownTimer(timeDifference, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    findViewById<TextView>(R.id.tv_time).text =
                        "${DateUtil.timeCountdown(millisUntilFinished)}"
                }

                // At the deadline the prefix becomes the timeout text, and the counter and suffix
                // are hidden.
                override fun onFinish() {
                    findViewById<TextView>(R.id.tv_time_1).text = "已超时"
                    gone(findViewById<TextView>(R.id.tv_time))
                    gone(findViewById<TextView>(R.id.tv_time_2))
                }
            }.apply {
                start()
            }
        }
    }

    //工厂收货
    private fun setFactoryShTimer(update_time_text: String) {
        // Same deadline calculation as setUserJhTimer.
        val distanceDate = DateUtil.getDistanceDate(update_time_text, 24 * 60 * 60 * 7)
        val timeDifference = DateUtil.getTimeDifference(distanceDate)
        // Both timers write to tv_time. The buyer's return timer is stopped and dropped first so
        // that it cannot keep overwriting the receipt countdown.
        timerUserJh?.run {
            cancel()
            timerUserJh = null
        }
        // Like the buyer timer, it is built only once, so a refresh after a status change from 4
        // to 8 keeps the first countdown.
        if (timerFactorySh == null) {
            timerFactorySh = object : CountDownTimer(timeDifference, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    findViewById<TextView>(R.id.tv_time).text =
                        "${DateUtil.timeCountdown(millisUntilFinished)}"
                }

                // At the deadline the prefix shows the timed-out, auto-received text, and the
                // counter and suffix are hidden.
                override fun onFinish() {
                    findViewById<TextView>(R.id.tv_time_1).text = "已超时，自动收货"
                    gone(findViewById<TextView>(R.id.tv_time))
                    gone(findViewById<TextView>(R.id.tv_time_2))
                }
            }.apply {
                start()
            }
        }
    }

    /**
     * Cancelling stops any further onTick or onFinish calls from writing to this activity's views
     * after it is destroyed. The references are cleared before the base cleanup.
     */
    override fun onDestroy() {
        timerUserJh?.cancel()
        timerUserJh = null
        timerFactorySh?.cancel()
        timerFactorySh = null
        super.onDestroy()
    }

    companion object {
        /**
         * Entry point for this screen. Passing "工厂" as userIdentity shows the factory view, while
         * null or any other value shows the buyer view.
         */
        @JvmStatic
        fun start(context: Context, order_refund_id: Int, userIdentity: String? = null) {
            val intent = Intent(context, OrderAfterSaleDetialActivity::class.java)
            intent.putExtra("order_refund_id", order_refund_id)
            intent.putExtra("userIdentity", userIdentity)
            context.startActivity(intent)
        }
    }
}
