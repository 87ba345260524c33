/*
 * Shows one order's details to either a factory user or a buyer; which one depends on the identity
 * string in the launching intent. initData asks OrderDetailPresenter for the order, and the
 * presenter answers through the OrderDetailView callbacks orderGet and orderConfirm. orderGet
 * stores the bean and fills the address, number, time and amount. It then calls setView, which
 * sets the header, side rows, amount label and bottom buttons from order_status, and it rebuilds
 * the item list from the presenter's formatted groups. A bottom button's click is chosen by the
 * exact label text given to it, so the labels and the click branches must match.
 */
package com.zalvolio.haochang.app.manufacturer.order.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.wedgit.RemindDialog
import com.zalvolio.haochang.app.im.activity.ImChatActivity
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderConfirmAdapter
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetBean
import com.zalvolio.haochang.app.manufacturer.order.present.OrderDetailPresenter
import com.zalvolio.haochang.app.manufacturer.order.view.OrderDetailView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.DateUtil
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.util.SoftInputUtil
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.invisible
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider

/**
 * The status codes used throughout are 0 awaiting confirmation, 1 awaiting payment, 2 awaiting
 * shipment, 4 awaiting receipt, 16 completed and 32 closed, as the inline comments in setBtns and
 * setHeader mark them.
 */
class OrderDetailActivity : BaseActivity(), OrderDetailView {

    /**
     * The presenter is built with this activity as its view. Every server action below goes
     * through it, and loaded data comes back through orderGet.
     */
    private val present = OrderDetailPresenter(this)

    /**
     * Order number from the intent. When it is null, each presenter call gets an empty string
     * instead.
     */
    private var order_no: String? = null

    /**
     * The last order passed to orderGet. It stays null until the first load, so listeners that
     * read it before then fall back to defaults such as factory id 0.
     */
    private var bean: OrderGetBean? = null

    /**
     * 使用范围，工厂、个人
     */
    private var userIdentity: String = ""

    /**
     * 支付剩余时间
     */
    private var timerPay: CountDownTimer? = null

    /**
     * 待收货剩余时间
     */
    private var timerDsh: CountDownTimer? = null

    /**
     * Created in initView. orderGet and onActivityResult change its data list in place and then
     * call notifyDataSetChanged themselves.
     */
    private var adapter: OrderConfirmAdapter? = null

    override fun getIntentData() {
        // Both extras are written under the same keys by start in the companion object.
        order_no = intent?.getStringExtra("order_no")
        // A missing identity becomes empty, which behaves like the buyer side. Only an exact match
        // with the factory string selects factory behaviour.
        userIdentity = intent?.getStringExtra("userIdentity") ?: ""
    }

    override fun setLayout(): Int {
        return R.layout.order_activity_order_detail
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        // Row-level callbacks from the adapter: editing a remark and the two after-sale entry
        // points.
        val click = object : OrderConfirmAdapter.OnClick {
            /**
             * 留言
             * @param factory_id 工厂id
             */
            override fun onLyClick(type: Int, factory_id: Int) {
                // Remarks can only be edited while the order awaits confirmation (0) or payment
                // (1). In any other status the tap does nothing.
                if (bean?.order_status == 1 || bean?.order_status == 0) {
                    // Type 0 edits one factory's remark and passes its id, so onActivityResult can
                    // match it under request code 999. Any other type uses 998, whose result is
                    // written to the first group in the list.
                    if (type == 0) {
                        RemarkActivity.start(myContext, 999, factory_id)
                    } else {
                        RemarkActivity.start(myContext, 998)
                    }
                }
            }

            /**
             * 申请售后
             */
            override fun onAfterSale(order_no: String, order_status: Int, order_goods_sku_id: Int) {
                OrderAfterSalePreActivity.start(myContext, order_no, order_status, order_goods_sku_id)
            }

            // order_status is received but not forwarded. The detail screen gets the refund id and
            // the viewer's identity.
            override fun onAfterSaleDetail(order_refund_id: Int, order_status: Int) {
                OrderAfterSaleDetialActivity.start(myContext, order_refund_id, userIdentity)
            }
        }
        adapter = OrderConfirmAdapter(myContext, click, userIdentity)
        adapter?.setStyle(2)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)
        // This guard stops the divider from being added a second time if initView runs again on
        // the same RecyclerView.
        if (findViewById<RecyclerView>(R.id.recyclerView).itemDecorationCount == 0) {
            recyclerView.addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
        }
        recyclerView.adapter = adapter
    }

    override fun initData() {
        // Factory users load through businessOrderGet and everyone else through orderGet. Both
        // calls take the empty string when order_no is null.
        if (userIdentity == "工厂") {
            present.businessOrderGet(order_no ?: "")
        } else {
            present.orderGet(order_no ?: "")
        }
    }

    override fun initListener() {
        // The layout supplies its own back button because initView hides the standard toolbar.
        findViewById<ImageView>(R.id.btn_back2).setOnClickListener {
            finishActivity()
        }
        findViewById<TextView>(R.id.btn_consult).setOnClickListener {
            // Opens chat with the order's factory. Before the first load the bean is null, so id 0
            // is passed.
            ImChatActivity.start(myContext, bean?.factory_id ?: 0)
        }
        findViewById<TextView>(R.id.btn_dh).setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in, so the app does not
            // place the call itself.
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:" + bean?.factory?.telephone)
            }
            startActivity(intent)
        }
        findViewById<TextView>(R.id.btn_fz).setOnClickListener {
            // Copies whatever order number orderGet last wrote into tv_ddbh.
            SoftInputUtil.clipboard(myContext, findViewById<TextView>(R.id.tv_ddbh).text.toString())
        }
    }

    /**
     * Presenter callback for a loaded order. It is also the refresh path, because orderConfirm
     * calls initData, which loads the order again and ends back here.
     */
    override fun orderGet(bean: OrderGetBean) {
        this.bean = bean
        //头部地址信息
        findViewById<TextView>(R.id.tv_user).text = "${bean.delivery?.receiver}  ${bean.delivery?.mobile}"
        // Joins province, city, district and street address with no separators.
        findViewById<TextView>(R.id.tv_location).text = "${bean.delivery?.province}${bean.delivery?.city}${bean.delivery?.district}${bean.delivery?.address}"
        //订单号
        findViewById<TextView>(R.id.tv_ddbh).text = bean.order_no
        //订单时间
        findViewById<TextView>(R.id.tv_dxsj).text = bean.create_time_text
        //订单金额
        findViewById<TextView>(R.id.tv_pay).text = "¥${bean.pay_amount}"
        //右下角按钮和整体view的显示
        setView(bean)
        //刷新列表
        val list: List<OrderConfirmFactory> = present.formatOrderGetBean(bean)
        // The list is cleared before adding, so a reload shows only the new groups instead of
        // appending to the old ones.
        adapter?.data?.clear()
        adapter?.data?.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    /**
     * After a confirm action succeeds, the whole order is reloaded. Status, header and buttons
     * then come from fresh data rather than being patched by hand.
     */
    override fun orderConfirm() {
        initData()
    }

    /**
     * Receives remark text back from RemarkActivity. Only RESULT_OK results are applied, and other
     * request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                999 -> {
                    // factory_id defaults to 0. If no group has that id, nothing changes and
                    // nothing is sent to the server.
                    val factory_id: Int? = data?.getIntExtra("factory_id", 0)
                    adapter?.data?.firstOrNull { it.factory_id == factory_id }?.let {
                        val ly = data?.getStringExtra("ly") ?: ""
                        it.ly = ly
                        adapter?.notifyDataSetChanged()
                        // The update sends only the order number and the text, not the factory id,
                        // whichever group was edited.
                        present.orderUpdateRemark(order_no ?: "", ly)
                    }
                }
                // Request 998 stores the text on the first group, then sends it for the whole
                // order just like 999.
                998 -> {
                    val ly = data?.getStringExtra("ly") ?: ""
                    adapter?.data?.let {
                        it[0].ly = ly
                    }
                    adapter?.notifyDataSetChanged()
                    present.orderUpdateRemark(order_no ?: "", ly)
                }
            }
        }
    }

    /**
     *  左下角按钮和整体view的显示
     */
    private fun setView(bean: OrderGetBean) {
        //头部提醒
        setHeader(bean)
        //左侧栏
        setLls(bean)
        //右侧栏,金额
        setJe(bean)
        //左下角按钮
        setBtns(bean)
    }

    /**
     * 左侧栏labels,付款时间、付款方式、收货时间
     */
    private fun setLls(bean: OrderGetBean) {
        // Payment time and method rows are shown once the order is paid (2, 4, 16), and the
        // delivery time row is added from status 4 on. Statuses 0, 1 and 32 hide all three. For
        // example, status 4 fills tv_zfsj, tv_zffs and tv_fhsj. A code not listed leaves the rows
        // as they were.
        when (bean.order_status) {
            1 -> {
                findViewById<RelativeLayout>(R.id.ll_zfsj).gone()
                findViewById<RelativeLayout>(R.id.ll_zffs).gone()
                findViewById<RelativeLayout>(R.id.ll_shsj).gone()
            }
            2 -> {
                findViewById<RelativeLayout>(R.id.ll_zfsj).visible()
                findViewById<RelativeLayout>(R.id.ll_zffs).visible()
                findViewById<RelativeLayout>(R.id.ll_shsj).gone()
                findViewById<TextView>(R.id.tv_zfsj).text = bean.pay_time_text
                findViewById<TextView>(R.id.tv_zffs).text = bean.pay_type_text
            }
            4 -> {
                findViewById<RelativeLayout>(R.id.ll_zfsj).visible()
                findViewById<RelativeLayout>(R.id.ll_zffs).visible()
                findViewById<RelativeLayout>(R.id.ll_shsj).visible()
                findViewById<TextView>(R.id.tv_zfsj).text = bean.pay_time_text
                findViewById<TextView>(R.id.tv_zffs).text = bean.pay_type_text
                findViewById<TextView>(R.id.tv_fhsj).text = bean.delivery_time_text
            }
            16 -> {
                findViewById<RelativeLayout>(R.id.ll_zfsj).visible()
                findViewById<RelativeLayout>(R.id.ll_zffs).visible()
                findViewById<RelativeLayout>(R.id.ll_shsj).visible()
                findViewById<TextView>(R.id.tv_zfsj).text = bean.pay_time_text
                findViewById<TextView>(R.id.tv_zffs).text = bean.pay_type_text
                findViewById<TextView>(R.id.tv_fhsj).text = bean.delivery_time_text
            }
            32 -> {
                findViewById<RelativeLayout>(R.id.ll_zfsj).gone()
                findViewById<RelativeLayout>(R.id.ll_zffs).gone()
                findViewById<RelativeLayout>(R.id.ll_shsj).gone()
            }
            0 -> {
                findViewById<RelativeLayout>(R.id.ll_zfsj).gone()
                findViewById<RelativeLayout>(R.id.ll_zffs).gone()
                findViewById<RelativeLayout>(R.id.ll_shsj).gone()
            }
        }
    }

    /**
     * 应付金额、已付
     */
    private fun setJe(bean: OrderGetBean) {
        // Statuses 2, 4 and 16 use the already-paid label, and 0, 1 and 32 the amount-payable
        // label. Any other code falls through to the refund-amount label.
        findViewById<TextView>(R.id.tv_je).text = when (bean.order_status) {
            1 -> {
                "应付金额(含运费)："
            }
            2 -> {
                "已付金额(含运费)："
            }
            4 -> {
                "已付金额(含运费)："
            }
            16 -> {
                "已付金额(含运费)："
            }
            32 -> {
                "应付金额(含运费)："
            }
            0 -> {
                "应付金额(含运费)："
            }
            else -> {
                "应退金额(含运费)："
            }
        }
    }

    /**
     *  左下角按钮
     */
    private fun setBtns(bean: OrderGetBean) {
        // Fills the bottom buttons btn_1 and btn_2 by status and viewer. Factory viewers lose the
        // consult and dial buttons. When a factory viewer has only the chat action, btn_1 is
        // hidden and btn_2 gets the shape_0f375a_r_19 background. Buyers always get two labelled
        // actions that setBtnListener turns into clicks.
        val loseEfficacy_tv = "申请售后"
        val tijiao_tv = "加入进货单"
        //工厂
        val gc = userIdentity == "工厂"
        when (bean.order_status) {
            1 -> {//待付款
                if (gc) {
                    findViewById<TextView>(R.id.btn_consult).invisible()
                    findViewById<TextView>(R.id.btn_dh).invisible()
                    findViewById<TextView>(R.id.btn_1).invisible()
                    findViewById<TextView>(R.id.btn_2).setBackgroundResource(R.drawable.shape_0f375a_r_19)
                    setBtnListener(bean, "在线沟通", findViewById<TextView>(R.id.btn_2))
                } else {
                    setBtnListener(bean, "关闭订单", findViewById<TextView>(R.id.btn_1))
                    setBtnListener(bean, "付款", findViewById<TextView>(R.id.btn_2))
                }
            }
            2 -> {//待发货
                if (gc) {
                    findViewById<TextView>(R.id.btn_consult).invisible()
                    findViewById<TextView>(R.id.btn_dh).invisible()
                    findViewById<TextView>(R.id.btn_1).invisible()
                    findViewById<TextView>(R.id.btn_2).setBackgroundResource(R.drawable.shape_0f375a_r_19)
                    setBtnListener(bean, "在线沟通", findViewById<TextView>(R.id.btn_2))
                } else {
                    // order_type 1 offers add-to-purchase-list in place of after-sale. For
                    // example, order_type 2 here shows "申请售后".
                    val btn_1 = if (bean.order_type == 1) tijiao_tv else loseEfficacy_tv
                    setBtnListener(bean, btn_1, findViewById<TextView>(R.id.btn_1))
                    setBtnListener(bean, "提醒发货", findViewById<TextView>(R.id.btn_2))
                }
            }
            4 -> {//待收货
                if (gc) {
                    findViewById<TextView>(R.id.btn_consult).invisible()
                    findViewById<TextView>(R.id.btn_dh).invisible()
                    setBtnListener(bean, "在线沟通", findViewById<TextView>(R.id.btn_1))
                    setBtnListener(bean, "查看物流", findViewById<TextView>(R.id.btn_2))
                } else {
                    // Same choice as in awaiting shipment; only btn_2 changes, to confirm receipt.
                    val btn_1 = if (bean.order_type == 1) tijiao_tv else loseEfficacy_tv
                    setBtnListener(bean, btn_1, findViewById<TextView>(R.id.btn_1))
                    setBtnListener(bean, "确认收货", findViewById<TextView>(R.id.btn_2))
                }
            }
            // Completed and closed orders share the same buttons.
            16, 32 -> {//交易完成、交易关闭
                if (gc) {
                    findViewById<TextView>(R.id.btn_consult).invisible()
                    findViewById<TextView>(R.id.btn_dh).invisible()
                    findViewById<TextView>(R.id.btn_1).invisible()
                    findViewById<TextView>(R.id.btn_2).setBackgroundResource(R.drawable.shape_0f375a_r_19)
                    setBtnListener(bean, "在线沟通", findViewById<TextView>(R.id.btn_2))
                } else {
                    setBtnListener(bean, "删除订单", findViewById<TextView>(R.id.btn_1))
                    // The condition is reversed from the ones above: order_type 1 gets
                    // add-to-list, and every other type gets buy-again.
                    val btn_2 = if (bean.order_type != 1) "再次购买" else tijiao_tv
                    setBtnListener(bean, btn_2, findViewById<TextView>(R.id.btn_2))
                }
            }
            // Buyers see the same close and pay buttons as in status 1, but the pay click is
            // refused with a toast while the status is 0.
            0 -> {//待确认
                if (gc) {
                    findViewById<TextView>(R.id.btn_consult).invisible()
                    findViewById<TextView>(R.id.btn_dh).invisible()
                    setBtnListener(bean, "在线沟通", findViewById<TextView>(R.id.btn_1))
                    setBtnListener(bean, "确认接单", findViewById<TextView>(R.id.btn_2))
                } else {
                    setBtnListener(bean, "关闭订单", findViewById<TextView>(R.id.btn_1))
                    setBtnListener(bean, "付款", findViewById<TextView>(R.id.btn_2))
                }
            }
        }
    }

    /**
     * Sets the label and binds a click whose behaviour is found by matching that same label. Text
     * that matches none of the branches below makes the click do nothing. The bean is captured
     * when the listener is bound, so a click acts on the order as it was when setBtns last ran.
     */
    @SuppressLint("SetTextI18n")
    private fun setBtnListener(bean: OrderGetBean, text: String, v: TextView) {
        v.text = text
        v.setOnClickListener {
            when (text) {
                "付款" -> {
                    // Status 0 still waits for the factory, so checkout is blocked. Otherwise the
                    // amount, order number, receiver, mobile and joined address go to
                    // OrderCheckstandActivity, and a null amount becomes 0.0.
                    if (bean.order_status != 0) {
                        val address = "${bean.delivery?.province}${bean.delivery?.city}${bean.delivery?.district}${bean.delivery?.address}"
                        OrderCheckstandActivity.start(myContext, bean.pay_amount?.toDouble() ?: 0.0, bean.order_no ?: "", bean.delivery?.receiver
                                ?: "", bean.delivery?.mobile ?: "", address)
                    } else {
                        toastShortCenter("等待商家确认中")
                    }
                }
                "在线沟通" -> {
                    // A factory viewer chats with the order's user_id and a buyer with its
                    // factory_id. Either id becomes 0 when missing.
                    if (userIdentity == "工厂") {
                        ImChatActivity.start(myContext, bean.user_id ?: 0)
                    } else {
                        ImChatActivity.start(myContext, bean.factory_id ?: 0)
                    }
                }
                "加入进货单" -> {
                    val click = object : RemindDialog.OnClick {
                        override fun onOkClick() {
                            // Flattens every goods group's SKU lines into requests. For example,
                            // groups with 2 and 3 lines give 5 requests, which are sent as one
                            // JSON array only after the dialog's OK.
                            val list = ArrayList<GoodsRequest>()
                            bean.good?.map {
                                it.list.map {
                                    list.add(GoodsRequest(null, it.goods_sku_id, it.quantity))
                                }
                            }
                            present.cartAdd(JsonUtil.toJson(list))
                        }
                    }
                    val dialog = RemindDialog(myContext, "确定加入进货单吗？", click)
                    dialog.create()
                    dialog.show()
                }
                "删除订单" -> {
                    // Delete is sent straight to the presenter, with no confirmation dialog.
                    present.orderDelete(bean.order_no ?: "")
                }
                "确认收货" -> {
                    // Confirm receipt uses the presenter call whose success callback,
                    // orderConfirm, reloads this screen.
                    present.orderConfirm(bean.order_no ?: "")
                }
                "关闭订单" -> {
                    OrderCloseOrderActivity.start(myContext, bean.order_no ?: "")
                }
                "查看物流" -> {
                    // The logistics screen gets the status, payment and delivery times and the
                    // delivery object, with empty strings in place of nulls.
                    OrderLogisticsActivity.start(myContext, bean.order_status ?: 0, bean.pay_time_text ?: "", bean.delivery_time_text
                            ?: "", bean.delivery)
                }
                "提醒发货" -> {
                    present.orderAlertDelivery(bean.order_no ?: "")
                }
                "确认接单" -> {
                    // Accepting the order goes through a RemindDialog first. Only its OK callback
                    // calls the presenter.
                    val click = object : RemindDialog.OnClick {
                        override fun onOkClick() {
                            present.orderAccept(bean.order_no ?: "")
                        }
                    }
                    val dialog = RemindDialog(myContext, "确认接单吗？", click)
                    dialog.create()
                    dialog.show()
                }
                "再次购买" -> {
                    // Buy-again asks the presenter to turn the order into confirm-page items and
                    // opens OrderConfirmActivity with 1 and that list.
                    val list = present.formatOrderConfirmDz(bean)
                    OrderConfirmActivity.start(myContext, 1, list)
                }
                "申请售后", "申请退款" -> {
                    // Orders whose type is not 1 go to the after-sale type chooser along with
                    // their type. Type 1 goes to the pre-screen, where a missing status becomes -1
                    // instead of the 0 used on the other path.
                    if (bean.order_type != 1) {
                        OrderAfterSaleTypeActivity.start(myContext, bean.order_no ?: "", bean.order_status
                                ?: 0, bean.order_type)
                    } else {
                        OrderAfterSalePreActivity.start(myContext, bean.order_no ?: "", bean.order_status ?: -1)
                    }
                }
                "售后详情" -> {
                    OrderAfterSaleDetialActivity.start(myContext, bean.order_refund_id ?: 0, userIdentity)
                }
            }
        }
    }


    /**
     * 头部产品不同状态显示
     */
    @SuppressLint("SetTextI18n")
    private fun setHeader(bean: OrderGetBean) {
        // Sets the title and header text for each status. Status 0 reuses the awaiting-payment
        // title, while its header lines say the order awaits factory confirmation.
        when (bean.order_status) {
            1 -> {//待付款
                setTitle("待付款")
                orderStatusDFK(bean)
            }
            2 -> {//待发货
                setTitle("待发货")
                orderStatusDFH(bean)
            }
            4 -> {//待收货
                setTitle("待收货")
                orderStatusDSH(bean)
            }
            16 -> {//交易完成
                setTitle("交易完成")
                orderStatusJYWC(bean)
            }
            32 -> {//交易关闭
                setTitle("交易关闭")
                orderStatusJYGB(bean)
            }
            0 -> {//待确认
                setTitle("待付款")
                orderStatusDQR(bean)
            }
        }
    }

    /**
     * Cancels the countdowns before destruction so that no later tick writes to this activity's
     * views.
     */
    override fun onDestroy() {
        timerPay?.cancel()
        timerDsh?.cancel()
        super.onDestroy()
    }

    //region 支付剩余时间
    private fun setPayTimer(bean: OrderGetBean) {
        // Counts down the payment window. DateUtil.getDistanceDate turns the creation time text
        // and 7 into a deadline, getTimeDifference turns that deadline into the timer length, and
        // the timer ticks once per second. Nothing is shown when the creation time is null.
        val create_time_text = bean.create_time_text
        if (create_time_text != null) {
            val date = DateUtil.getDistanceDate(create_time_text, 7)
            val diff = DateUtil.getTimeDifference(date)
            // The timer is created only once per activity. A later reload that reaches this point
            // leaves the first timer, and the bean it captured, running.
            if (timerPay == null) {
                timerPay = object : CountDownTimer(diff, 1000) {
                    override fun onFinish() {
                        // Factory viewers of order_type 2 see the short prefix. Everyone else sees
                        // the remaining-payment-time wording; for example, a buyer of an
                        // order_type 2 order still gets the long label.
                        if (bean.order_type != 2 || userIdentity != "工厂") {
                            findViewById<TextView>(R.id.head2_tv).text = "剩余付款时间：0天0时0分"
                        } else {
                            findViewById<TextView>(R.id.head2_tv).text = "剩余：0天0时0分"
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onTick(millisUntilFinished: Long) {
                        if (bean.order_type != 2 || userIdentity != "工厂") {
                            findViewById<TextView>(R.id.head2_tv).text = "剩余付款时间：${DateUtil.temp2Date(millisUntilFinished)}"
                        } else {
                            findViewById<TextView>(R.id.head2_tv).text = "剩余：${DateUtil.temp2Date(millisUntilFinished)}"
                        }
                    }
                }
                timerPay?.start()
            }
        }
    }
    //endregion

    //region 待付款
    private fun orderStatusDFK(bean: OrderGetBean) {
        // Factory and buyer get different first lines, and the buyer's line depends on order_type.
        // The second line is left to the payment countdown, and head3 is hidden.
        if (userIdentity == "工厂") {
            findViewById<TextView>(R.id.head1_tv).text = "用户已下单，等待付款中..."
        } else {
            findViewById<TextView>(R.id.head1_tv).text = if (bean.order_type != 1) "工厂已确认，请尽快付款..." else "下单成功，请尽快付款..."
        }
        setPayTimer(bean)
        findViewById<TextView>(R.id.head3_tv).gone()
    }
    //endregion

    //region 待发货
    @SuppressLint("SetTextI18n")
    private fun orderStatusDFH(bean: OrderGetBean) {
        // Awaiting shipment: order types other than 1 say the product is being customised, and
        // type 1 says it is paid or being packed. The second line prompts the factory to ship or
        // tells the buyer when shipping will happen.
        if (userIdentity == "工厂") {
            if (bean.order_type != 1) {
                findViewById<TextView>(R.id.head1_tv).text = "产品定制中..."
                findViewById<TextView>(R.id.head2_tv).text = "请尽快安排工厂发货"
            } else {
                findViewById<TextView>(R.id.head1_tv).text = "用户已付款..."
                findViewById<TextView>(R.id.head2_tv).text = "请尽快安排工厂发货"
            }
        } else {
            if (bean.order_type != 1) {
                findViewById<TextView>(R.id.head1_tv).text = "产品定制中..."
                findViewById<TextView>(R.id.head2_tv).text = "工厂将在约定时间内发货"
            } else {
                findViewById<TextView>(R.id.head1_tv).text = "产品打包中..."
                findViewById<TextView>(R.id.head2_tv).text = "工厂将在约定时间内发货"
            }
        }
        findViewById<TextView>(R.id.head3_tv).gone()
    }
    //endregion

    //region 待收货
    @SuppressLint("SetTextI18n")
    private fun orderStatusDSH(bean: OrderGetBean) {
        // Shows the arrow and the third line, filled from the trace state text and the first trace
        // entry's status and time. Tapping the first line opens the logistics screen.
        findViewById<ImageView>(R.id.img_jt).visible()
        findViewById<TextView>(R.id.head3_tv).visible()
        findViewById<TextView>(R.id.head1_tv).text = bean.delivery?.trace_state_text
        findViewById<TextView>(R.id.head2_tv).text = bean.delivery?.trace?.list?.firstOrNull()?.status
        findViewById<TextView>(R.id.head3_tv).text = bean.delivery?.trace?.list?.firstOrNull()?.time
        findViewById<TextView>(R.id.head1_tv).setOnClickListener {
            OrderLogisticsActivity.start(myContext, bean.order_status ?: 0, bean.pay_time_text ?: "", bean.delivery_time_text
                    ?: "", bean.delivery)
        }
    }
    //endregion

    //region 交易完成
    private fun orderStatusJYWC(bean: OrderGetBean) {
        // Shows the same trace summary as awaiting receipt, but this method sets neither the arrow
        // nor the tap handler.
        findViewById<TextView>(R.id.head3_tv).visible()
        findViewById<TextView>(R.id.head1_tv).text = bean.delivery?.trace_state_text
        findViewById<TextView>(R.id.head2_tv).text = bean.delivery?.trace?.list?.firstOrNull()?.status
        findViewById<TextView>(R.id.head3_tv).text = bean.delivery?.trace?.list?.firstOrNull()?.time
    }
    //endregion

    //region 交易关闭
    private fun orderStatusJYGB(bean: OrderGetBean) {
        // A fixed closed-order message. head3 visibility is not changed here.
        findViewById<TextView>(R.id.head1_tv).text = "订单已取消"
        findViewById<TextView>(R.id.head2_tv).text = "超时未支付自动取消/用户主动取消"
    }
    //endregion

    //region 待确认
    private fun orderStatusDQR(bean: OrderGetBean) {
        // Awaiting confirmation: the factory is asked to confirm the custom details, and the buyer
        // is told to refresh and pay after the factory confirms.
        if (userIdentity == "工厂") {
            findViewById<TextView>(R.id.head1_tv).text = "用户已下单，等待工厂确认中..."
            findViewById<TextView>(R.id.head2_tv).text = "请尽快与客户确认定制内容"

        } else {
            findViewById<TextView>(R.id.head1_tv).text = "下单成功，等待工厂确认中..."
            findViewById<TextView>(R.id.head2_tv).text = "工厂确认后，刷新页面再进行付款"
        }
    }
    //endregion

    override fun setTitle(title: String) {
        // The title goes into the layout's own title view, because the standard toolbar is hidden.
        findViewById<TextView>(R.id.tv_title2).text = title
    }

    companion object {
        /**
         * Entry point. Passing the factory identity string opens the factory view, and any other
         * value opens the buyer view.
         */
        @JvmStatic
        fun start(context: Context, order_no: String, userIdentity: String) {
            Intent(context, OrderDetailActivity::class.java).apply {
                putExtra("order_no", order_no)
                putExtra("userIdentity", userIdentity)
                context.startActivity(this)
            }

        }
    }

}
