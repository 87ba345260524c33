/*
 * Shows one return-and-refund case and lets either party act on it. The refund id and the viewer's
 * identity come from intent extras, initData asks the presenter for the record, and the refundGet
 * callback fills the header, image grid and goods area before setView picks a status step. Each
 * step method colours the progress labels, shows or hides the address, tracking and
 * refund-progress blocks, and labels buttons through setBtnsListener, which chooses each action
 * from the button's text. Steps 2, 4 and 8 start a seven-day countdown held in the two timer
 * fields, and onDestroy cancels both; click handlers read the latest record from bean.
 */
package com.zalvolio.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.adapter.ImgsAdapter3
import com.zalvolio.haochang.app.im.activity.ImChatActivity
import com.zalvolio.haochang.app.manufacturer.manu.dialog.ManuDetailBettomDialog
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderDetailSpecAdapter
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundGetBean
import com.zalvolio.haochang.app.manufacturer.order.present.OrderAfterSaleDetialPresenter
import com.zalvolio.haochang.app.manufacturer.order.view.OrderAfterSaleDetialView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.DateUtil
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.SoftInputUtil
import com.zalvolio.haochang.base.util.dp2px
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.get2
import com.zalvolio.haochang.base.util.setTextColor2
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.WTextView
import com.zalvolio.myrecyclerview.XRecyclerView

/***
 * 售后订单详情页面
 */
class OrderAfterSaleDetialActivity : BaseActivity(), OrderAfterSaleDetialView {
    /**
     * The presenter receives this activity as its view, and its result comes back through
     * refundGet.
     */
    private val presenter = OrderAfterSaleDetialPresenter(this)
    /**
     * Countdown for the user to send goods back, used by step2; it is cancelled and cleared by
     * setFactoryShTimer and onDestroy.
     */
    private var timerUserJh: CountDownTimer? = null
    /**
     * Countdown to automatic receipt, used by step4 and step8; it is built at most once while the
     * activity lives.
     */
    private var timerFactorySh: CountDownTimer? = null
    private var imgAdapter: ImgsAdapter3? = null
    private var imgOrderAdapter: OrderDetailSpecAdapter? = null
    /**
     * Stays null only if the activity has no intent; initData maps null to 0.
     */
    private var order_refund_id: Int? = null
    private var userIdentity: String? = null  //身份:工厂/用户
    override fun setLayout(): Int = R.layout.order_activity_order_after_sale_detial

    companion object {
        @JvmStatic
        fun start(context: Context, order_refund_id: Int, userIdentity: String? = null) {
            val intent = Intent(context, OrderAfterSaleDetialActivity::class.java)
            intent.putExtra("order_refund_id", order_refund_id)
            intent.putExtra("userIdentity", userIdentity)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
        // A missing extra yields 0, the same id that initData falls back to.
        order_refund_id = intent?.getIntExtra("order_refund_id", 0)
        userIdentity = intent?.getStringExtra("userIdentity")
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("退货退款详情")
        setRefreshonResume(true)
        //图片adapter
        imgAdapter = ImgsAdapter3(getMyContext())
        findViewById<XRecyclerView>(R.id.recy_imgs).run {
            // Four images per row.
            layoutManager = GridLayoutManager(getMyContext(), 4)
            adapter = imgAdapter
        }
    }

    override fun initData() {
        // The request result arrives asynchronously in refundGet; nothing else is drawn until
        // then.
        presenter.refundGet(order_refund_id ?: 0)
    }


    /**
     * Null until the first refundGet; handlers that read it before then fall back to 0 or an empty
     * string.
     */
    private var bean: RefundGetBean? = null
    /**
     * Header fields are written first, then the images, then the goods area, and setView runs last
     * so the step methods can read the bean stored on the next line.
     */
    override fun refundGet(bean: RefundGetBean) {
        this.bean = bean
        findViewById<TextView>(R.id.tv_price).text = "¥" + bean.refund_amount
        findViewById<TextView>(R.id.tv_reason).text = bean.refund_desc
        findViewById<TextView>(R.id.tv_desc).text = bean.user_desc
        findViewById<TextView>(R.id.tv_factory_name).text = bean.order_info?.factory?.company_name
        findViewById<TextView>(R.id.tv_ddbh).text = bean.order_refund_id.toString()
        findViewById<TextView>(R.id.tv_dxsj).text = bean.create_time
        //图片
        if (bean.images.isNullOrEmpty() == false) {
            findViewById<XRecyclerView>(R.id.recy_imgs).visibility = View.VISIBLE
            // The list is cleared before adding, so a repeated refundGet replaces the images
            // instead of appending to them.
            imgAdapter?.data?.clear()
            // images is known to be non-null and non-empty in this branch.
            imgAdapter?.data?.addAll(bean.images!!)
            imgAdapter?.notifyDataSetChanged()
        } else {
            findViewById<XRecyclerView>(R.id.recy_imgs).visibility = View.GONE
        }
        //订货类型 1:列表显示多个商品,其他:显示单个商品
        if (bean.order_info?.order_type == 1) {
            findViewById<LinearLayout>(R.id.ll_dz).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_1).visibility = View.GONE
            findViewById<XRecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            // A fresh adapter is created on every refundGet and attached to the list again; a null
            // goods list shows an empty list.
            imgOrderAdapter = OrderDetailSpecAdapter(getMyContext())
            imgOrderAdapter?.data?.clear()
            imgOrderAdapter?.data?.addAll(bean.goods ?: java.util.ArrayList())
            findViewById<XRecyclerView>(R.id.recyclerView).run {
                layoutManager = LinearLayoutManager(getMyContext())
                adapter = imgOrderAdapter
            }
        } else {
            findViewById<XRecyclerView>(R.id.recyclerView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_dz).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_1).visibility = View.VISIBLE

            // Only the first goods entry is shown in single-item mode. The thumbnail is loaded
            // only when that entry's thumb is non-empty.
            bean.goods?.get2(0)?.let {
                if (it.thumb.isNullOrEmpty() == false) {
                    GlideCornerUtil.setHttpCornerImage(getMyContext(), it.thumb, findViewById(R.id.img_goods))
                }
                findViewById<TextView>(R.id.tv_goods_name).text = it.title
                findViewById<TextView>(R.id.tv_jgfs).text = it.produce_type_text
                findViewById<TextView>(R.id.tv_jglx).text = it.produce_kind_text
                findViewById<TextView>(R.id.tv_djjg).text = it.sell_price
                findViewById<TextView>(R.id.tv_jgsl).text = it.quantity?.toString()
                findViewById<TextView>(R.id.tv_qwjq).text = it.lead_time
            }
        }
        // status decides which step layout and buttons appear; refund_type decides which step
        // labels exist.
        setView(bean)

    }

    override fun initListener() {

        //在线沟通
        findViewById<TextView>(R.id.btn_consult).run {
            setOnClickListener {
                // A factory viewer chats with the record's user_id; every other viewer chats with
                // factory_id. Either id is 0 before the record loads.
                if (userIdentity == "工厂") {
                    ImChatActivity.start(getMyContext(), bean?.user_id ?: 0)
                } else {
                    ImChatActivity.start(getMyContext(), bean?.factory_id ?: 0)
                }
            }
        }
        findViewById<TextView>(R.id.btn_dh).run {
            setOnClickListener {
                // Type 1 plus the factory telephone, or an empty string when the record or its
                // factory is missing.
                ManuDetailBettomDialog.createDialog(1, bean?.order_info?.factory?.telephone
                        ?: "").show(supportFragmentManager, "dialogDhgt")
            }
        }
        //复制收货信息
        findViewById<TextView>(R.id.btn_fz1).run {
            setOnClickListener {
                // Copies whatever tv_receiver and tv_address show right now, joined by two spaces;
                // only step2 fills those views from the record.
                val content = (this@OrderAfterSaleDetialActivity.findViewById<TextView>(R.id.tv_receiver).text).toString() + "  " + this@OrderAfterSaleDetialActivity.findViewById<TextView>(R.id.tv_address).text.toString()
                SoftInputUtil.clipboard(getMyContext(), content)
            }
        }
        findViewById<TextView>(R.id.btn_fz2).run {
            setOnClickListener {
                // tv_ddbh holds order_refund_id as set in refundGet, so this copies the refund id.
                SoftInputUtil.clipboard(getMyContext(), this@OrderAfterSaleDetialActivity.findViewById<TextView>(R.id.tv_ddbh).text.toString())
            }
        }
    }

    /**
     * The click action is chosen by matching the same text that was written as the label, so label
     * and behaviour always agree; any text not listed below gives a button that does nothing when
     * tapped. A later call on the same view replaces the earlier listener.
     */
    private fun setBtnsListener(text: String, v: TextView) {
        v.text = text
        v.setOnClickListener {
            when (text) {
                "上传快递单号" -> {
                    OrderRundSendActivity.start(getMyContext(), bean?.order_refund_id ?: 0)
                }
                "协商记录" -> {
                    OrderRefundHistoryActivity.start(getMyContext(), bean?.order_refund_id ?: 0)
                }
                "撤销申请" -> {
                    // The second argument is passed as 0 in every case here.
                    presenter.refundCancel(bean?.order_refund_id ?: 0,0)
                }
                "在线沟通" -> {
                    if (userIdentity == "工厂") {
                        // Only the factory branch reacts; for other viewers this label does
                        // nothing.
                        ImChatActivity.start(getMyContext(), bean?.user_id ?: 0)
                    }
                }
            }
        }
    }

    private fun setView(bean: RefundGetBean) {
        //退货类型 2-仅退款:隐藏寄回商品与收货步骤
        if (bean.refund_type == 2) {
            findViewById<ImageView>(R.id.line_2).gone()
            findViewById<TextView>(R.id.tv_2).gone()
            findViewById<ImageView>(R.id.line_3).gone()
            findViewById<TextView>(R.id.tv_3).gone()
        }

        // Any status other than 0, 1, 2, 4, 8 or 16 leaves the step area as the layout defines it.
        when (bean.status) {
            0 -> step0()
            1 -> step1()
            2 -> step2()
            4 -> step4()
            8 -> step8()
            16 -> step16()
        }
    }

    /**
     * The deadline is DateUtil.getDistanceDate(updateTime, 7), and the countdown ticks every 1000
     * ms. The timer is built only while timerUserJh is null, so a later call keeps the first
     * countdown even if the time passed in has changed. If the difference is zero or negative,
     * CountDownTimer goes straight to onFinish and shows the timed-out text.
     */
    private fun setUserJhTimer(updateTime: String) {
        val expireTime = DateUtil.getDistanceDate(updateTime, 7)
        val dif = DateUtil.getTimeDifference(expireTime)
        if (timerUserJh == null) {
            timerUserJh = object : CountDownTimer(dif, 1000) {
                override fun onFinish() {
                    findViewById<TextView>(R.id.tv_time_1).text = "已超时"
                    findViewById<TextView>(R.id.tv_time).gone()
                    findViewById<TextView>(R.id.tv_time_2).gone()
                }

                override fun onTick(millisUntilFinished: Long) {
                    findViewById<TextView>(R.id.tv_time).text = DateUtil.temp2Date(millisUntilFinished).toString()
                }
            }
            timerUserJh?.start()
        }
    }

    /**
     * The user countdown is cancelled and cleared first, because both timers write to tv_time and
     * only one should tick at a time. After that, the factory countdown is built only if none
     * exists, so step4 and step8 share one timer.
     */
    private fun setFactoryShTimer(updateTime: String) {
        val expireTime = DateUtil.getDistanceDate(updateTime, 7)
        val dif = DateUtil.getTimeDifference(expireTime)
        timerUserJh.let {
            it?.cancel()
        }
        timerUserJh = null

        if (timerFactorySh == null) {
            timerFactorySh = object : CountDownTimer(dif, 1000) {
                override fun onFinish() {
                    // On expiry the label changes and both the countdown and its suffix are
                    // hidden, so the line reads as a single sentence.
                    findViewById<TextView>(R.id.tv_time_1).text = "已超时，自动收货"
                    findViewById<TextView>(R.id.tv_time).gone()
                    findViewById<TextView>(R.id.tv_time_2).gone()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Each tick rewrites tv_time with the remaining time as formatted by
                    // DateUtil.temp2Date.
                    findViewById<TextView>(R.id.tv_time).text = DateUtil.temp2Date(millisUntilFinished).toString()
                }
            }
            timerFactorySh?.start()
        }
    }

    /**
     * Both timers are cancelled here so no tick or finish callback touches views after the
     * activity is gone.
     */
    override fun onDestroy() {
        timerUserJh?.cancel()
        timerUserJh = null
        timerFactorySh?.cancel()
        timerFactorySh = null
        super.onDestroy()

    }

    //已撤销申请
    private fun step0() {
        findViewById<LinearLayout>(R.id.ll_address).gone()
        findViewById<LinearLayout>(R.id.ll_trace).gone()
        findViewById<TextView>(R.id.tv_1).setTextColor2(R.color.c3a3c4b)
        findViewById<TextView>(R.id.tv_2).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_3).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_4).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_state).text = "已撤销申请"
        findViewById<TextView>(R.id.tv_content).visible()
        findViewById<TextView>(R.id.tv_content).text = "用户已主动撤销申请售后服务"
        // The branches differ only in the consult and phone buttons; the non-factory branch leaves
        // their visibility as it was.
        if (userIdentity == "工厂") {
            findViewById<TextView>(R.id.btn_consult).visible()
            findViewById<TextView>(R.id.btn_dh).gone()
            setBtnsListener("协商记录", findViewById(R.id.btn_2))
        } else {
            setBtnsListener("协商记录", findViewById(R.id.btn_2))
        }
    }

    //工厂处理中
    private fun step1() {
        // No return address or tracking is needed before the factory has agreed to the return.
        findViewById<LinearLayout>(R.id.ll_address).gone()
        findViewById<LinearLayout>(R.id.ll_trace).gone()
        findViewById<TextView>(R.id.tv_1).setTextColor2(R.color.c3a3c4b)
        findViewById<TextView>(R.id.tv_2).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_3).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_4).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_state).text = "工厂处理中"
        findViewById<TextView>(R.id.tv_content).visible()
        if (userIdentity == "工厂") {
            findViewById<TextView>(R.id.tv_content).text = "工厂处理前，请与用户协商一致"
            findViewById<TextView>(R.id.btn_consult).visible()
            findViewById<TextView>(R.id.btn_dh).gone()
            setBtnsListener("协商记录", findViewById(R.id.btn_2))
        } else {
            findViewById<TextView>(R.id.btn_consult).visible()
            findViewById<TextView>(R.id.btn_dh).visible()
            findViewById<TextView>(R.id.tv_content).text = "申请退货退款前，请与工厂协商一致"
            // Here the user can cancel the request, which calls presenter.refundCancel.
            setBtnsListener("撤销申请", findViewById(R.id.btn_2))
        }
    }

    //等待用户寄回商品
    private fun step2() {
        // Only this step shows the return address, filled from the factory_* fields below.
        findViewById<LinearLayout>(R.id.ll_address).visible()
        findViewById<LinearLayout>(R.id.ll_trace).gone()
        findViewById<TextView>(R.id.tv_1).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_2).setTextColor2(R.color.c3a3c4b)
        findViewById<TextView>(R.id.tv_3).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_4).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_state).text = "请寄回商品"
        findViewById<LinearLayout>(R.id.ll_time).visible()
        findViewById<TextView>(R.id.tv_time_1).text = "请在"
        findViewById<TextView>(R.id.tv_time_2).text = "内寄回商品"
        // The countdown starts from update_time_text, not create_time. Nothing is started when the
        // field is null.
        bean?.update_time_text?.let { setUserJhTimer(it) }
        // Missing parts become empty strings. For example, name "A" with a null mobile is shown as
        // "A" followed by four spaces.
        val name = bean?.factory_receiver ?: ""
        val mobile = bean?.factory_mobile ?: ""
        findViewById<TextView>(R.id.tv_receiver).text = name + "    " + mobile
        // This check is also true when bean itself is null.
        if (bean?.factory_address.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_address).gone()
        } else {
            findViewById<TextView>(R.id.tv_address).visible()
            findViewById<TextView>(R.id.tv_address).text = bean?.factory_address ?: ""
        }
        if (userIdentity == "工厂") {
            findViewById<TextView>(R.id.btn_consult).visible()
            findViewById<TextView>(R.id.btn_dh).gone()
            setBtnsListener("协商记录", findViewById(R.id.btn_2))
        } else {
            // The user gets two actions: cancel on btn_2 and uploading a tracking number on
            // btn_add_trace_no.
            setBtnsListener("撤销申请", findViewById<WTextView>(R.id.btn_2))
            setBtnsListener("上传快递单号", findViewById<WTextView>(R.id.btn_add_trace_no))
        }
    }

    //等待工厂收货
    private fun step4() {
        findViewById<LinearLayout>(R.id.ll_address).gone()
        // The tracking block shows only the first entry of trace.list; with an empty or missing
        // list it shows the fixed fallback text.
        findViewById<LinearLayout>(R.id.ll_trace).visible()

        findViewById<TextView>(R.id.tv_1).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_2).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_3).setTextColor2(R.color.c3a3c4b)
        findViewById<TextView>(R.id.tv_4).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_state).text = "等待工厂收货"
        findViewById<LinearLayout>(R.id.ll_time).visible()
        findViewById<TextView>(R.id.tv_time_1).text = "将在"
        findViewById<TextView>(R.id.tv_time_2).text = "后自动收货"
        // Calling this also stops any user countdown that step2 started earlier.
        bean?.update_time_text?.let { setFactoryShTimer(it) }
        var mlist = bean?.trace?.list
        // mlist is smart-cast to non-null inside this branch because isEmpty() returned false.
        if (mlist?.isEmpty() == false) {
            findViewById<TextView>(R.id.tv_trace_state_text).text = bean?.trace_state_text
            findViewById<TextView>(R.id.tv_trace).text = mlist.get(0).status
            findViewById<TextView>(R.id.tv_trace_time).text = mlist.get(0).time
        } else {
            findViewById<TextView>(R.id.tv_trace_state_text).text = "已揽件"
        }

        if (userIdentity == "工厂") {
            findViewById<TextView>(R.id.btn_consult).visible()
            findViewById<TextView>(R.id.btn_dh).gone()
            setBtnsListener("协商记录", findViewById(R.id.btn_2))
        } else {
            setBtnsListener("协商记录", findViewById(R.id.btn_2))
        }
    }


    /***
     * 等待工厂收货,显示退款进度
     */
    private fun step8() {
        // Matches step4, plus the refund-progress block ll_tkjd.
        findViewById<LinearLayout>(R.id.ll_address).gone()
        findViewById<LinearLayout>(R.id.ll_trace).visible()
        findViewById<LinearLayout>(R.id.ll_tkjd).visible()
        // img2 grows to 20dp with the tick drawable, while img3 below shrinks to 10dp, so the
        // second progress node reads as the current one.
        findViewById<TextView>(R.id.img2).layoutParams.run {
            this.width = getMyContext().dp2px(20f)
            this.height = getMyContext().dp2px(20f)
            // The changed params are assigned back so the view lays out again at the new size.
            findViewById<TextView>(R.id.img2).layoutParams = this
        }
        findViewById<TextView>(R.id.img2).setBackgroundResource(R.drawable.icon_gou)
        findViewById<TextView>(R.id.line_2_).setBackgroundColor(getMyContext().resources.getColor(R.color.ca0a2ad))
        findViewById<TextView>(R.id.img3).layoutParams.run {
            this.width = getMyContext().dp2px(10f)
            this.height = getMyContext().dp2px(10f)
            findViewById<TextView>(R.id.img3).layoutParams = this
        }
        findViewById<TextView>(R.id.img3).setBackgroundResource(R.drawable.shape_a0a2ad_r_5)
        // A timestamp made of a date, a space and a time is split onto two lines.
        findViewById<TextView>(R.id.tv_time1).text = bean?.create_time?.replace(" ", "\n")
        findViewById<TextView>(R.id.tv_time2).text = bean?.update_time?.replace(" ", "\n")

        findViewById<TextView>(R.id.tv_1).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_2).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_3).setTextColor2(R.color.c3a3c4b)
        findViewById<TextView>(R.id.tv_4).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_state).text = "等待工厂收货"
        findViewById<LinearLayout>(R.id.ll_time).visible()
        findViewById<TextView>(R.id.tv_time_1).text = "将在"
        findViewById<TextView>(R.id.tv_time_2).text = "后自动收货"
        bean?.update_time_text?.let { setFactoryShTimer(it) }
        var mlist = bean?.trace?.list
        if (mlist?.isEmpty() == false) {
            findViewById<TextView>(R.id.tv_trace_state_text).text = bean?.trace_state_text
            findViewById<TextView>(R.id.tv_trace).text = mlist.get(0).status
            findViewById<TextView>(R.id.tv_trace_time).text = mlist.get(0).time
        } else {
            findViewById<TextView>(R.id.tv_trace_state_text).text = "已揽件"
        }


        if (userIdentity == "工厂") {
            findViewById<TextView>(R.id.btn_consult).visible()
            findViewById<TextView>(R.id.btn_dh).gone()
            setBtnsListener("协商记录", findViewById(R.id.btn_2))
        } else {
            setBtnsListener("协商记录", findViewById(R.id.btn_2))
        }
    }

    /**
     * 退款成功
     */
    private fun step16() {
        // Address and tracking are hidden, and the payout channel, refund progress, amount and
        // reason rows are shown.
        findViewById<LinearLayout>(R.id.ll_address).gone()
        findViewById<LinearLayout>(R.id.ll_trace).gone()
        findViewById<LinearLayout>(R.id.ll_qd).visible()
        findViewById<LinearLayout>(R.id.ll_tkjd).visible()
        findViewById<LinearLayout>(R.id.ll_price).visible()
        findViewById<LinearLayout>(R.id.ll_reason).visible()
        findViewById<LinearLayout>(R.id.ll_content).gone()
        findViewById<TextView>(R.id.tv_1).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_2).setTextColor2(R.color.ca0a2ad)
        findViewById<TextView>(R.id.tv_3).setTextColor2(R.color.ca0a2ad)
        // Only the last step label, tv_4, gets the current-step colour.
        findViewById<TextView>(R.id.tv_4).setTextColor2(R.color.c3a3c4b)
        findViewById<TextView>(R.id.tv_state).text = "退款金额"
        findViewById<TextView>(R.id.tv_content).visible()
        //金额
        findViewById<TextView>(R.id.tv_content).text = "¥" + bean?.refund_amount
        findViewById<TextView>(R.id.tv_price2).text = bean?.refund_amount
        findViewById<TextView>(R.id.tv_reason2).text = bean?.refund_desc
        findViewById<TextView>(R.id.tv_qd).text = bean?.refund_pay_type_text
        // The payout channel text followed by the in-progress suffix.
        findViewById<TextView>(R.id.tv2).text = bean?.refund_pay_type_text + "处理中"
        findViewById<TextView>(R.id.tv_time1).text = bean?.create_time?.replace(" ", "\n")
        findViewById<TextView>(R.id.tv_time3).visible()
        // The third progress node uses update_time_text, while step8's second node uses
        // update_time.
        findViewById<TextView>(R.id.tv_time3).text = bean?.update_time_text?.replace(" ", "\n")


        // Both viewers get the negotiation-history button here; only the phone button's visibility
        // differs.
        if (userIdentity == "工厂") {
            findViewById<TextView>(R.id.btn_consult).visible()
            findViewById<TextView>(R.id.btn_dh).gone()
            setBtnsListener("协商记录", findViewById(R.id.btn_2))
        } else {
            findViewById<TextView>(R.id.btn_consult).visible()
            findViewById<TextView>(R.id.btn_dh).visible()
            setBtnsListener("协商记录", findViewById(R.id.btn_2))
        }
    }
}
