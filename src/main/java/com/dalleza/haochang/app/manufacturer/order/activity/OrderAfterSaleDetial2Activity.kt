/*
 * Shows the factory-side detail screen for one after-sale refund request, identified by the int id
 * passed through the intent. initData asks the presenter for the record, and the presenter answers
 * through refundGet. refundGet stores the bean, fills the text fields and picks a goods list or a
 * single-goods block by order type. It shows the logistics panel only for return requests in
 * status 2 or 4, then calls setBtn to decide which action buttons appear. The click handlers read
 * the stored bean and btn_2's current label, and every successful businessRefund callback reloads
 * the record through initData.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderDetailSpecAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.RefundGetBean
import com.dalleza.haochang.app.manufacturer.order.present.OrderAfterSaleDetialPresenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderAfterSaleDetialView
import com.dalleza.haochang.app.user.address.activity.AddressListActivity
import com.dalleza.haochang.app.user.address.bean.AddressListBean
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.formatDate
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.SoftInputUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView

class OrderAfterSaleDetial2Activity : BaseAppActivity(),OrderAfterSaleDetialView {
    companion object {
        @JvmStatic
        fun start(
            context: Context,
            order_refund_id: Int,
        ) {
            // The id travels under the key "order_refund_id", the same key getIntentData reads
            // back with a default of 0.
            context.startActivity(
                Intent(context, OrderAfterSaleDetial2Activity::class.java).apply {
                    putExtra("order_refund_id", order_refund_id)
                })
        }
    }
    /**
     * The presenter gets this activity as its view, so its results come back through the
     * overridden callbacks refundGet, businessRefund and delayDeliverTime.
     */
    private val presenter = OrderAfterSaleDetialPresenter(this)
    /**
     * Stays null until getIntentData runs; when the extra is absent it becomes 0, and later uses
     * fall back to 0 anyway.
     */
    private var order_refund_id: Int? = null

    override fun businessRefundReject() {



        super.businessRefundReject()
    }

    override fun getIntentData() {
        // With a null intent the safe call leaves the field null rather than 0.
        order_refund_id = intent?.getIntExtra("order_refund_id", 0)
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setRefreshonResume(true)

    }

    override fun initData() {
        // When no id was read, 0 is requested.
        presenter.refundGet(order_refund_id ?: 0)
    }

    /**
     * Caches the latest record so the click handlers can use it; before the first response it is
     * null and the handlers fall back to 0 or an empty order number.
     */
    private var bean: RefundGetBean? = null
    override fun refundGet(bean: RefundGetBean) {
        this.bean = bean
        //初始化页面
        //设置标题
        if (bean.refund_type == 1) {
            setTitle("退货退款详情")
        } else {
            setTitle("退款详情")
        }

        //状态 0.已撤销申请1.买家申请退款/退货退款2.等待买家寄回商品4.买家已发货，等待商家确认8.商家确认退款成功，平台退款中16.平台退款成功32.已拒绝
        findViewById<TextView>(R.id.tv_status).text = when (bean.status) {
            0 -> "已撤销申请"
            1 -> if (bean.refund_type == 1) "买家申请退货退款" else "买家申请退款"
            2 -> "等待买家寄回商品"
            4 -> "买家已发货，等待商家确认"
            8 -> "退款成功"
            16 -> "退款成功"
            32 -> "已拒绝"
            else -> ""
        }
        //时间
        findViewById<TextView>(R.id.tv_time).text =
            bean.update_time_text?.formatDate("yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm")
        //退款金额
        findViewById<TextView>(R.id.tv_price).text = "¥" + bean.refund_pay_amount

        //退款类型
        findViewById<TextView>(R.id.tv_type).text =
            if (bean.refund_type == 1) "退款退货" else "仅退款"
        //退款原因
        findViewById<TextView>(R.id.tv_reason).text = bean.refund_desc
        //货物是否收到
        if (bean.refund_type == 2) {
            findViewById<LinearLayout>(R.id.ll_recive).visible()
            findViewById<TextView>(R.id.tv_recive).text =
                if (bean.has_receive == 1) "已收到" else "未收到"
        } else {
            findViewById<LinearLayout>(R.id.ll_recive).gone()
        }
        //订单编号
        findViewById<TextView>(R.id.tv_ddbh).text = bean.order_refund_id.toString()
        //下单时间
        findViewById<TextView>(R.id.tv_dxsj).text = bean.create_time
        //商品信息
        if (bean.order_info?.order_type == 1) {
            findViewById<LinearLayout>(R.id.ll_dz).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_1).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE

            // A new adapter is built on every refresh; its data is cleared and refilled, and a
            // null goods list yields an empty list.
            imgOrderAdapter = OrderDetailSpecAdapter(getMyContext())
            imgOrderAdapter?.data?.clear()
            imgOrderAdapter?.data?.addAll(bean.goods ?: ArrayList())
            findViewById<RecyclerView>(R.id.recyclerView).apply {
                layoutManager = LinearLayoutManager(getMyContext())
                adapter = imgOrderAdapter
            }
        } else {
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_dz).visibility = View.VISIBLE
            // Only the result of get2(0) fills the single-goods block; if that is null, these
            // views keep whatever they showed before.
            bean.goods?.get2(0)?.let { goodsBean ->
                if (!goodsBean.thumb.isNullOrEmpty()) {
                    GlideCornerUtil.setHttpCornerImage(
                        getMyContext(),
                        goodsBean.thumb,
                        findViewById(R.id.img_goods)
                    )

                }
                findViewById<TextView>(R.id.tv_goods_name).text = goodsBean.title
                findViewById<TextView>(R.id.tv_jgfs).text = goodsBean.produce_type_text
                findViewById<TextView>(R.id.tv_jglx).text = goodsBean.produce_kind_text
                findViewById<TextView>(R.id.tv_djjg).text = goodsBean.sell_price
                findViewById<TextView>(R.id.tv_jgsl).text = goodsBean.quantity?.toString()
                findViewById<TextView>(R.id.tv_qwjq).text = goodsBean.lead_time
            }
        }
        //物流
        findViewById<ConstraintLayout>(R.id.ll_wl).gone()
        if (bean.status == 4 || bean.status == 2) {
            //退款退货才显示
            if (bean.refund_type == 1) {
                findViewById<ConstraintLayout>(R.id.ll_wl).visible()
                findViewById<TextView>(R.id.head1_tv).text = bean.trace_state_text
                // Shows the status of the first trace entry, or nothing when the trace or its list
                // is null or empty.
                findViewById<TextView>(R.id.head2_tv).text = bean.trace?.list?.firstOrNull()?.status
                findViewById<TextView>(R.id.tv_location).text = "送至：" + bean.factory_address
                findViewById<TextView>(R.id.tv_user).text = bean.factory_receiver + " " + bean.factory_mobile
            }
        }
        //设置按钮
        setBtn()



    }

    /**
     * Replaced on each refundGet call for order_type 1; never set otherwise.
     */
    private var imgOrderAdapter: OrderDetailSpecAdapter? = null

    override fun initListener() {
        // btn_sm and btn_1 both open the refund history with the bean's id and the same role
        // string.
        findViewById<TextView>(R.id.btn_sm).setOnClickListener {
            OrderRefundHistoryActivity.start(
                getMyContext(),
                bean?.order_refund_id ?: 0, "工厂"
            )
        }
        findViewById<ImageView>(R.id.btn_fz2).setOnClickListener {
            // Copies the refund id as displayed in tv_ddbh, so it reflects the last loaded record.
            SoftInputUtil.clipboard(getMyContext(), findViewById<TextView>(R.id.tv_ddbh).text.toString())
            toastShortCenter("复制成功")
        }
        findViewById<WTextView>(R.id.btn_1).setOnClickListener {
            OrderRefundHistoryActivity.start(
                getMyContext(),
                bean?.order_refund_id ?: 0, "工厂"
            )
        }
        findViewById<WTextView>(R.id.btn_2).setOnClickListener {
            // The action is chosen from the label setBtn wrote, so these strings must match
            // setBtn's exactly; any other label makes the click do nothing.
            val text = findViewById<WTextView>(R.id.btn_2).text.toString()
            when (text) {
                "同意退款" -> {
                    //自主同意退款
                    presenter.businessRefund(bean?.order_refund_id ?: 0)
                }

                "同意退款退货" -> {
                    //同意退款退货，先选择收货地址
                    AddressListActivity.startForResult(getMyContext(), 999, 2)

                }

                "查看物流" -> {
                    //查看物流
                    OrderLogisticsActivity.start(getMyContext(), bean?.order_no ?: "", "工厂")
                }

                "确认收货" -> {
                    //确认收货
                    presenter.businessRefund(bean?.order_refund_id ?: 0)
                }

            }


        }
        // Reject uses the id from the intent, while the other actions use the id from the loaded
        // bean.
        findViewById<WTextView>(R.id.btn_3).setOnClickListener {
            //拒绝
            RefundRejectActivity.start(getMyContext(), order_refund_id ?: 0)
        }
        findViewById<WTextView>(R.id.btn_4).setOnClickListener {
            //延长时间
            if (bean?.delivery_delay_time.isNullOrEmpty()) {
                presenter.delayDeliverTime(bean?.order_refund_id ?: 0)
            }
        }
        // Opens logistics by order number, with an empty string when no record is loaded.
        findViewById<TextView>(R.id.btn_xxxx).setOnClickListener {
            OrderLogisticsActivity.start(getMyContext(), bean?.order_no ?: "", "工厂")
        }

    }

    override fun delayDeliverTime() {
        findViewById<WTextView>(R.id.btn_4).gone()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result for request 999, the address pick started by the "同意退款退货" branch, is
        // handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 999 && data != null) {
                // The safe cast yields null for a missing or differently typed extra, and then no
                // request is sent.
                val addressBean: AddressListBean? =
                    data.getSerializableExtra("bean") as? AddressListBean
                if (addressBean != null) {
                    // Approves the return with the chosen address id, or 0 when the address has no
                    // id.
                    presenter.businessRefund(bean?.order_refund_id ?: 0, addressBean.id ?: 0)
                }
            }


        }

    }

    /**
     * Reloads the record after the presenter reports success, so the status text and buttons
     * reflect the new state.
     */
    override fun businessRefund() {
        initData()
    }

    /**
     * btn_3 and btn_4 start hidden on each call, but btn_2 is not reset. For status 0 or an
     * unknown code, btn_2 keeps its previous visibility and label. For example, status 4 shows
     * btn_2 as "确认收货" together with reject and extend.
     */
    private fun setBtn() {
        findViewById<WTextView>(R.id.btn_3).gone()
        findViewById<WTextView>(R.id.btn_4).gone()

        /**
         * ['status'=>0,'title'=>'已撤销申请']  //买家撤销申请
         * ['status'=>1,'title'=>'买家申请退款'] or ['status'=>1,'title'=>'买家申请退货退款']
         * ['status'=>2,'title'=>'等待买家寄回商品']
         * ['status'=>4,'title'=>'买家已发货，等待商家确认']
         * ['status'=>8,'title'=>'商家确认退款成功，平台退款中']
         * ['status'=>16,'title'=>'平台退款成功']
         * ['status'=>32,'title'=>'已拒绝'] //商家拒绝了退款
         */
        when (bean?.status) {

            //status = 1状态下页面
            1 -> {
                //申请

                //是否是退货退款申请
                findViewById<WTextView>(R.id.btn_2).visible()
                // refund_type 1 gets the return label, which routes the click to address selection
                // before approval; other types approve directly.
                if (bean?.refund_type == 1) {
                    findViewById<WTextView>(R.id.btn_2).text = "同意退款退货"
                } else {
                    findViewById<WTextView>(R.id.btn_2).text = "同意退款"
                }
                //同意 拒绝
                findViewById<WTextView>(R.id.btn_3).visible()

            }
            //status = 2
            2 -> {
                //等待买家寄回商品
                //无按钮
                findViewById<WTextView>(R.id.btn_2).gone()
                findViewById<WTextView>(R.id.btn_3).gone()
                findViewById<WTextView>(R.id.btn_4).gone()

            }
            //status = 4
            4 -> {
                //买家已发货，等待商家确认
                //是显示确认收货和物流信息
                findViewById<WTextView>(R.id.btn_2).visible()
                // This label makes the click call businessRefund without an address.
                findViewById<WTextView>(R.id.btn_2).text = "确认收货"
                findViewById<WTextView>(R.id.btn_3).visible()
                findViewById<WTextView>(R.id.btn_4).visible()

            }
            //status = 8
            //status = 16
            8, 16 -> {
                //退款成功
                //是退货退款显示物流信息，不是退款不显示按钮,但是物流信息现在不显示

                if (bean?.refund_type == 1) {
                    // Only the label changes here; btn_2's visibility is left as it was.
                    findViewById<WTextView>(R.id.btn_2).text = "查看物流"
                } else {
                    findViewById<WTextView>(R.id.btn_2).gone()
                }
            }
            //status = 32
            32 -> {
                //商家拒绝申请
                //什么都不显示
                findViewById<WTextView>(R.id.btn_2).gone()
            }


        }


    }


    /**
     * Returns the layout that holds every view id looked up above.
     */
    override fun setLayout(): Int {
        return R.layout.activity_order_after_sale_detial2
    }

}
