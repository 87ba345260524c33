/*
 * Shows the detail screen of one order, either for a factory account (userIdentity equal to "工厂")
 * or for a buyer, and lets each side act on it. start() puts order_no and userIdentity into the
 * intent, and getIntentData reads them back. initView wires the goods list and two image grids,
 * and initData asks OrderDetailPresenter for the order and its contract records. The orderGet and
 * orderContractGet callbacks draw the results: orderGet stores the bean and runs setHeader,
 * setLls, setJe and setBtns, all keyed on order_status. Button labels pick actions in
 * setBtnListener, and onActivityResult feeds remark and freight choices back into the adapter, the
 * presenter or the send dialog.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.WBannerActivity
import com.dalleza.haochang.app.general.wedgit.RemindDialog
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderConfirmAdapter
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderDetailAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.ContractGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.FreightCompanyListBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.fragment.BusinessOrderSendDialog
import com.dalleza.haochang.app.manufacturer.order.present.OrderDetailPresenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderDetailView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.DateUtil
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.SoftInputUtil
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.invisible
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.haochang.base.wedgit.WLinearLayout
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragAdapter
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.dalleza.haochang.base.wedgit.photochoose.UploadImg

/**
 * Screen state is shared across callbacks: bean holds the last order drawn by orderGet, and the
 * button and toolbar listeners read it later, so it stays null until the first load completes.
 */
class OrderDetailActivity : BaseAppActivity(), OrderDetailView {
    val present = OrderDetailPresenter(this)
    /**
     * Countdown timers for the pending-payment and pending-receipt headers; each is created at
     * most once per screen instance and cancelled in onDestroy.
     */
    private var timerPay: CountDownTimer? = null
    private var timerDsh: CountDownTimer? = null
    private var adapter: OrderDetailAdapter? = null
    private var bean: OrderGetBean? = null
    /**
     * Last shipping dialog opened from the "去发货" button, kept so a 997 result can pass the chosen
     * freight company into it.
     */
    private var dialog: BusinessOrderSendDialog? = null
    private var order_no: String? = null
    /**
     * "工厂" marks the factory side; any other value, including the empty default, takes the buyer
     * branches throughout the screen.
     */
    var userIdentity: String = ""
    /**
     * adapter1 backs the recy_fh grid, filled from contract records with action 8; adapter2 backs
     * recy_fk, filled from records with action 4.
     */
    private var adapter1: ChooseImgDragAdapter? = null
    private var adapter2: ChooseImgDragAdapter? = null


    override fun getIntentData() {
        // Both extras use the same keys that start() writes; a missing order number stays null and
        // is later sent to the presenter as "".
        order_no = intent?.getStringExtra("order_no")
        userIdentity = intent?.getStringExtra("userIdentity") ?: ""
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setRefreshonResume(true)
        // Remark clicks and after-sale clicks from the goods list come back through this OnClick
        // object; they launch other screens, and the remark results return to onActivityResult.
        adapter =
            OrderDetailAdapter(getMyContext(), object : OrderConfirmAdapter.OnClick {
                override fun onLyClick(type: Int, factory_id: Int) {
                    // Remarks can only be edited while the order is pending confirmation (0) or
                    // pending payment (1); for any other status, including a bean not loaded yet,
                    // the click is ignored.
                    val order_status = bean?.order_status
                    if (order_status != 1 && order_status != 0) {
                        return
                    }
                    // Type 0 edits one factory's remark and uses request code 999 with that
                    // factory_id; any other type uses 998, whose result is written onto the first
                    // list item.
                    if (type == 0) {
                        RemarkActivity.start(getMyContext(), 999, factory_id)
                    } else {
                        RemarkActivity.start(getMyContext(), 998)
                    }
                }

                override fun onAfterSale(
                    order_no: String, order_status: Int,
                    order_goods_sku_id: Int
                ) {
                    OrderAfterSalePreActivity.start(
                        getMyContext(),
                        order_no,
                        order_status,
                        order_goods_sku_id
                    )
                }

                override fun onAfterSaleDetail(order_refund_id: Int, order_status: Int) {
                    // A factory account and a buyer open different after-sale detail screens; only
                    // the buyer screen receives userIdentity.
                    if (userIdentity == "工厂") {
                        OrderAfterSaleDetial2Activity.start(getMyContext(), order_refund_id)
                    } else {
                        OrderAfterSaleDetialActivity.start(getMyContext(), order_refund_id,userIdentity)
                    }

                }
            }, userIdentity)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(getMyContext())
            // The divider is added only when the list has none, so running this setup again on the
            // same RecyclerView cannot stack a second 10-unit gap.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    RecycleViewDivider(
                        getMyContext(),
                        LinearLayoutManager.VERTICAL,
                        10,
                        R.color.cF7F8FA
                    )
                )
            }
            // The qualified this@OrderDetailActivity is needed because, inside apply, a bare
            // adapter would refer to the RecyclerView's own property.
            adapter = this@OrderDetailActivity.adapter
        }

        // Delete is turned off because these grids only display uploaded proof images and never
        // edit them.
        adapter1 = ChooseImgDragAdapter(getMyContext()).apply { setCanDelete(false) }
        findViewById<ChooseImgDragGrid>(R.id.recy_fh).apply {
            onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val item = parent.adapter.getItem(position)
                    // Only UploadImg items open the viewer; any other item the grid adapter
                    // returns is ignored.
                    if (item is UploadImg) {
                        val arrayList = ArrayList<String>()
                        adapter1?.channelList?.forEach {
                            arrayList.add(it.uri)
                        }
                        WBannerActivity.start(getMyContext(), arrayList, position)
                    }
                }
            adapter = adapter1
        }

        adapter2 = ChooseImgDragAdapter(getMyContext()).apply { setCanDelete(false) }
        findViewById<ChooseImgDragGrid>(R.id.recy_fk).apply {
            // Same viewer behaviour as the recy_fh grid, reading its uris from adapter2 instead.
            onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val item = parent.adapter.getItem(position)
                    if (item is UploadImg) {
                        val arrayList = ArrayList<String>()
                        adapter2?.channelList?.forEach {
                            arrayList.add(it.uri)
                        }
                        WBannerActivity.start(getMyContext(), arrayList, position)
                    }
                }
            adapter = adapter2
        }

    }

    override fun initData() {
        // The factory side loads the order with businessOrderGet and the buyer side with orderGet.
        // The contract records are fetched for both, and the results are drawn by the orderGet and
        // orderContractGet callbacks below.
        if (userIdentity == "工厂") {
            present.businessOrderGet(order_no ?: "")
        } else {
            present.orderGet(order_no ?: "")
        }
        present.orderContractGet(order_no ?: "")
    }

    override fun initListener() {
        findViewById<TextView>(R.id.btn_consult).setOnClickListener {
            // Before the order has loaded, bean is null, so the chat opens with factory id 0 and
            // no order attached.
            ImChatActivity.start(getMyContext(), bean?.factory_id ?: 0, null, bean)
        }
        findViewById<TextView>(R.id.btn_dh).setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            // The dial intent only fills in the number; the user still presses call in the dialer.
            intent.data = Uri.parse("tel:" + bean?.factory?.telephone)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.btn_fz).setOnClickListener {
            // Copies the order number shown in tv_ddbh, which orderGet fills from bean.order_no.
            SoftInputUtil.clipboard(getMyContext(), findViewById<TextView>(R.id.tv_ddbh).text.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are handled only on RESULT_OK; a cancelled child screen leaves the remarks and
        // freight fields unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                ContractUpActivity.requestCode -> {
                    // After proof is uploaded through ContractUpActivity, this screen is closed.
                    finishActivity()
                }

                // Request 997 returns a freight company serialized as JSON under "bean". If that
                // extra is missing, the handler returns at once. A failed parse leaves the title
                // and code empty and the id at -1.
                997 -> {
                    if (data != null) {
                        val stringExtra =
                            data.getStringExtra("bean") ?: return
                        val parseObject = JsonUtil.json2Bean(
                            stringExtra,
                            FreightCompanyListBean::class.java
                        )
                        freight_company = parseObject?.title ?: ""
                        freight_code = parseObject?.code ?: ""
                        freight_company_id = parseObject?.freight_company_id ?: -1

                        // The chosen company title is pushed into the open shipping dialog; if no
                        // dialog has been created, nothing is shown.
                        runOnUiThread {
                            dialog?.setFreightCompany(parseObject?.title ?: "")
                        }
                    }
                }

                998 -> {
                    // Request 998 writes the remark onto the first list item, refreshes the list
                    // and saves it for the whole order. A missing "ly" extra saves an empty
                    // remark.
                    val ly = (data?.getStringExtra("ly") ?: "")
                    adapter?.data?.get(0)?.ly = ly
                    adapter?.notifyDataSetChanged()
                    present.orderUpdateRemark(order_no ?: "", ly)
                }


                999 -> {
                    // Request 999 finds the list item whose factory_id matches the returned one.
                    // If no item matches, the remark is neither shown nor saved.
                    val factory_id = (data?.getIntExtra("factory_id", 0))
                    val dataFactory = adapter?.data?.find { it.factory_id == factory_id }
                    if (dataFactory != null) {
                        val ly = (data?.getStringExtra("ly") ?: "")
                        dataFactory.ly = ly
                        adapter?.notifyDataSetChanged()
                        present.orderUpdateRemark(order_no ?: "", ly)
                    }
                }
            }
        }
    }

    override fun orderGet(bean: OrderGetBean) {
        // The bean is stored before anything is drawn, because the button and toolbar listeners
        // read this.bean when clicked.
        this.bean = bean
        findViewById<TextView>(R.id.tv_user).text =
            bean.delivery?.receiver + "  " + bean.delivery?.mobile
        findViewById<TextView>(R.id.tv_location).text =
            "送至：${bean.delivery?.province + bean.delivery?.city + bean.delivery?.district + bean.delivery?.address}"
        findViewById<TextView>(R.id.tv_ddbh).text = bean.order_no
        findViewById<TextView>(R.id.tv_dxsj).text = bean.create_time_text
        findViewById<TextView>(R.id.tv_pay).text = "¥${bean.pay_amount}"


        // These four steps all switch on order_status: the header with its timers, the payment and
        // shipping rows, the amount label and the bottom buttons.
        setHeader(bean)
        setLls(bean)
        setJe(bean)
        setBtns(bean)


        // The goods list is replaced rather than appended, so a reload after an action such as
        // confirming receipt never duplicates items.
        val formatOrderGetBean = present.formatOrderGetBean(bean)
        adapter?.data?.clear()
        adapter?.data?.addAll(formatOrderGetBean)
        adapter?.notifyDataSetChanged()
    }

    override fun orderContractGet(list: List<ContractGetBean>) {
        //凭证
        var attach: List<String>? = null
        // Contract records with action 8 feed the recy_fh grid (ll_fh). Only the first such record
        // is used, when get2 yields one, and each attachment url becomes a non-video UploadImg.
        list.filter { it.action == 8 }.get2(0)?.let { bean->
            val contractUrlList = ArrayList<UploadImg>()
            attach = bean.attach
            attach?.forEach {
                val uploadImg = UploadImg(it)
                uploadImg.isVideo=false
                uploadImg.uri=it
                contractUrlList.add(uploadImg)
            }
            // The section is shown and the grid replaced only when the record has an attachment
            // list. If there is no record, the grid keeps whatever it held before.
            if (attach != null) {
                visible(findViewById<WLinearLayout>(R.id.ll_fh))
                adapter1?.channelList?.clear()
                adapter1?.channelList?.addAll(contractUrlList)
            }
        }
        adapter1?.notifyDataSetChanged()
        // Records with action 4 feed the recy_fk grid (ll_fk) in the same way, reusing the attach
        // variable from the block above.
        list.filter { it.action == 4 }.get2(0)?.let {
            attach = it.attach
            val contractUrlList = ArrayList<UploadImg>()
            attach?.forEach {
                val uploadImg = UploadImg(it)
                uploadImg.isVideo=false
                uploadImg.uri=it
                contractUrlList.add(uploadImg)
            }
            if (attach != null) {
                visible(findViewById<WLinearLayout>(R.id.ll_fk))
                adapter2?.channelList?.clear()
                adapter2?.channelList?.addAll(contractUrlList)
            }
        }
        adapter2?.notifyDataSetChanged()
    }


    override fun orderConfirm() {
        // After the order is confirmed, the whole screen reloads so the header, rows and buttons
        // follow the new status.
        initData()
    }

    override fun businessOrderSend() {
        // After the order is sent, the same full reload runs.
        initData()
    }

    /**
     * Sets the button label and picks the click action from that same text, so a label and its
     * behaviour always match. The listener captures the bean passed in, so a later reload must
     * call this again to act on fresh data.
     */
    private fun setBtnListener(bean: OrderGetBean, text: String, v: TextView) {
        v.text = text
        v.setOnClickListener {
            when (text) {
                "去发货" -> {
                    // The isAdded check on the previous dialog keeps a second one from opening
                    // while it is attached. Otherwise the dialog is rebuilt with the current bean.
                    if (dialog?.isAdded == true) {
                        return@setOnClickListener
                    }
                    dialog = BusinessOrderSendDialog(
                        bean,
                        BusinessOrderSendListener(this@OrderDetailActivity, bean)
                    )
                    dialog?.show(supportFragmentManager, "")
                }

                "删除订单" -> {
                    present.orderDelete(bean.order_no ?: "")
                }

                "关闭订单" -> {
                    OrderCloseOrderActivity.start(getMyContext(),bean.order_no ?: "")

                }

                "确认接单" -> {
                    // Accepting an order asks for confirmation first; OrderAcceptRemindListener
                    // receives the confirm click.
                    val dialog = RemindDialog(
                        getMyContext(),
                        title = "确认接单吗？",
                        onClick = OrderAcceptRemindListener(this@OrderDetailActivity, bean),
                    )
                    dialog.create()
                    dialog.show()
                }

                "付款" -> {
                    // Status 0 means the factory has not confirmed yet, so payment is refused with
                    // a toast.
                    if (bean.order_status == 0) {
                        toastShortCenter("等待商家确认中")
                        return@setOnClickListener
                    }
                    // The checkout gets the amount as a Double (0.0 when pay_amount is null), the
                    // order number, the receiver, the mobile number and the joined address.
                    OrderCheckstandActivity.start(
                        getMyContext(),
                        bean.pay_amount?.toDouble() ?: 0.0,
                        bean.order_no ?: "",
                        bean.delivery?.receiver ?: "",
                        bean.delivery?.mobile ?: "",
                        "${bean.delivery?.province}${bean.delivery?.city}${bean.delivery?.district}${bean.delivery?.address}"
                    )
                }

                "在线沟通" -> {
                    // A factory account chats with the buyer's user_id, and a buyer chats with the
                    // factory_id; either id falls back to 0.
                    if (userIdentity == "工厂") {
                        ImChatActivity.start(getMyContext(), bean.user_id ?: 0)
                    } else {
                        ImChatActivity.start(getMyContext(), bean.factory_id ?: 0)
                    }
                }

                "提醒发货" -> {
                    present.orderAlertDelivery(bean.order_no ?: "")

                }

                "查看物流" -> {
                    OrderLogisticsActivity.start(
                        getMyContext(),
                        bean.order_status ?: 0,
                        bean.pay_time_text ?: "",
                        bean.delivery_time_text ?: "",
                        bean.delivery
                    )
                }

                "申请售后", "申请退款" -> {
                    // Orders whose type is not 1 first choose an after-sale type. Type 1 goes
                    // straight to the pre-sale screen, with status -1 when order_status is null.
                    if (bean.order_type!=1) {
                        OrderAfterSaleTypeActivity.start(getMyContext(),bean.order_no?:"",bean.order_status?:0,bean.order_type)
                    }else{
                        OrderAfterSalePreActivity.start(
                            getMyContext(),
                            bean.order_no ?: "",
                            bean.order_status ?: -1
                        )
                    }


                }

                "售后详情" -> {
                    if (userIdentity == "工厂") {
                        OrderAfterSaleDetial2Activity.start(
                            getMyContext(),bean.order_refund_id?:0
                        )
                    } else {
                        OrderAfterSaleDetialActivity.start(
                            getMyContext(),
                            bean.order_refund_id ?: 0,
                            userIdentity
                        )
                    }

                }

                "再次购买" -> {
                    // The presenter rebuilds the order into the form OrderConfirmActivity expects,
                    // so the same goods can be ordered again as TYPE_DZ.
                    val orderConfirmDz = present.formatOrderConfirmDz(bean)
                    OrderConfirmActivity.start(
                        getMyContext(),
                        OrderConfirmActivity.TYPE_DZ,
                        orderConfirmDz
                    )
                }

                "上传凭证" -> {
                    ContractUpActivity.start(getMyContext(),bean.order_no?:"")
                }

                "加进货单" -> {
                    // Adding to the purchase list asks for confirmation first;
                    // CartAddRemindListener receives the confirm click.
                    val dialog = RemindDialog(
                        getMyContext(),
                        title = "确定加入进货单吗？",
                        onClick = CartAddRemindListener(bean, this@OrderDetailActivity),
                    )
                    dialog.create()
                    dialog.show()
                }

                "确认收货" -> {
                    // A successful confirmation comes back through orderConfirm, which reloads the
                    // screen.
                    present.orderConfirm(bean.order_no ?: "")
                }

            }

        }
    }

    /**
     * freight_company, freight_code and freight_company_id are filled only by the 997 result.
     */
    var freight_company: String? = null
    var freight_code: String? = null

    /**
     * 1  待付款
     * 2  待发货
     * 4  待收货
     * 16  交易完成
     * 32  交易关闭
     * 0  待确认
     */
    private fun setHeader(bean: OrderGetBean) {
        // Each known status sets the toolbar title and runs its header routine. Status 0 uses the
        // same title as status 1 but its own header text. Any other status leaves the title and
        // header as they were.
        when (bean.order_status) {
            1 -> {
                setTitle("待付款")
                orderStatusDFK(bean)
            }

            2 -> {
                setTitle("待发货")

                orderStatusDFH(bean)

            }

            4 -> {
                setTitle("待收货")

                orderStatusDSH(bean)

            }

            16 -> {
                setTitle("交易完成")

                orderStatusJYWC(bean)

            }

            32 -> {
                setTitle("交易关闭")

                orderStatusJYGB(bean)

            }

            0 -> {
                setTitle("待付款")

                orderStatusDQR(bean)

            }

        }
    }

    /**
     * -1 means no freight company has been chosen yet.
     */
    var freight_company_id: Int? = -1
    private fun setBtns(bean: OrderGetBean) {
        // Each run first restores every button to visible, and btn_2 to enabled on white. Without
        // this, a button hidden or greyed for an earlier status would stay that way after a
        // reload.
        visible(findViewById<TextView>(R.id.btn_consult))
        visible(findViewById<TextView>(R.id.btn_dh))
        visible(findViewById<WTextView>(R.id.btn_1))
        visible(findViewById<WTextView>(R.id.btn_2))
        findViewById<WTextView>(R.id.btn_2).isEnabled = true
        findViewById<WTextView>(R.id.btn_2).setWBackground(R.color.white)
        when (bean.order_status) {
            1 -> {
                // For an order pending payment, the factory gets only a chat button; the buyer
                // gets close order plus either pay or, when pay_type is 4, upload proof.
                if (userIdentity == "工厂") {
                    invisible(findViewById<TextView>(R.id.btn_consult))
                    invisible(findViewById<TextView>(R.id.btn_dh))
                    invisible(findViewById<WTextView>(R.id.btn_1))
                    findViewById<WTextView>(R.id.btn_2).setRadius(19f)
                    setBtnListener(
                        bean, "在线沟通",
                        findViewById<WTextView>(R.id.btn_2)
                    )
                } else {
                    // Example: a buyer with status 1 and pay_type 2 gets "关闭订单" on btn_1 and "付款"
                    // on btn_2.
                    if (bean.pay_type != 4) {
                        setBtnListener(bean, "关闭订单", findViewById<WTextView>(R.id.btn_1))
                        setBtnListener(
                            bean, "付款",
                            findViewById<WTextView>(R.id.btn_2)
                        )
                    } else {
                        setBtnListener(bean, "关闭订单", findViewById<WTextView>(R.id.btn_1))
                        setBtnListener(
                            bean, "上传凭证",
                            findViewById<WTextView>(R.id.btn_2)
                        )
                    }
                }
            }

            // While the order waits for shipping, the factory can ship and chat unless pay_type is
            // 4, in which case both buttons are hidden. The buyer gets a reminder button, plus
            // after-sale or add-to-purchase-list depending on order_type.
            2 -> {
                if (userIdentity == "工厂") {
                    invisible(findViewById<TextView>(R.id.btn_consult))
                    invisible(findViewById<TextView>(R.id.btn_dh))

                    if (bean.pay_type != 4) {
                        setBtnListener(
                            bean, "去发货",
                            findViewById<WTextView>(R.id.btn_1)
                        )
                        setBtnListener(
                            bean, "在线沟通",
                            findViewById<WTextView>(R.id.btn_2)
                        )
                    } else {
                        invisible(findViewById<WTextView>(R.id.btn_1))
                        invisible(findViewById<WTextView>(R.id.btn_2))

                    }
                } else {
                    if (bean.pay_type != 4) {
                        val btn1 = if (bean.order_type != 1) {
                            "申请售后"
                        } else {
                            "加进货单"
                        }
                        setBtnListener(bean, btn1, findViewById<WTextView>(R.id.btn_1))
                        setBtnListener(
                            bean, "提醒发货",
                            findViewById<WTextView>(R.id.btn_2)
                        )
                    } else {
                        invisible(findViewById<WTextView>(R.id.btn_1))
                        // When btn_2 is the only button left, it gets a 19f corner radius.
                        findViewById<WTextView>(R.id.btn_2).setRadius(19f)
                        setBtnListener(
                            bean, "提醒发货",
                            findViewById<WTextView>(R.id.btn_2)
                        )
                    }
                }
            }

            // While the order waits for receipt, the factory can chat and view logistics unless
            // pay_type is 4. The buyer can confirm receipt, plus after-sale or
            // add-to-purchase-list when pay_type is not 4.
            4 -> {
                if (userIdentity == "工厂") {
                    invisible(findViewById<TextView>(R.id.btn_consult))
                    invisible(findViewById<TextView>(R.id.btn_dh))

                    if (bean.pay_type != 4) {
                        setBtnListener(
                            bean, "在线沟通",
                            findViewById<WTextView>(R.id.btn_1)
                        )
                        setBtnListener(
                            bean, "查看物流",
                            findViewById<WTextView>(R.id.btn_2)
                        )
                    } else {
                        invisible(findViewById<WTextView>(R.id.btn_1))
                        invisible(findViewById<WTextView>(R.id.btn_2))

                    }
                } else {
                    if (bean.pay_type != 4) {
                        val btn1 = if (bean.order_type != 1) {
                            "申请售后"
                        } else {
                            "加进货单"
                        }
                        setBtnListener(bean, btn1, findViewById<WTextView>(R.id.btn_1))
                        setBtnListener(
                            bean, "确认收货",
                            findViewById<WTextView>(R.id.btn_2)
                        )
                    } else {
                        invisible(findViewById<WTextView>(R.id.btn_1))

                        findViewById<WTextView>(R.id.btn_2).setRadius(19f)
                        setBtnListener(
                            bean, "确认收货",
                            findViewById<WTextView>(R.id.btn_2)
                        )
                    }
                }
            }

            // For a completed or closed order, the factory can only chat. The buyer can delete the
            // order, and can reorder (order_type other than 1) or add to the purchase list (type
            // 1).
            16, 32 -> {
                if (userIdentity == "工厂") {
                    invisible(findViewById<TextView>(R.id.btn_consult))
                    invisible(findViewById<TextView>(R.id.btn_dh))
                    invisible(findViewById<WTextView>(R.id.btn_1))
                    findViewById<WTextView>(R.id.btn_2).setRadius(19f)
                    setBtnListener(
                        bean, "在线沟通",
                        findViewById<WTextView>(R.id.btn_2)
                    )
                } else {
                    setBtnListener(bean, "删除订单", findViewById<WTextView>(R.id.btn_1))
                    val btn2 = if (bean.order_type != 1) {
                        "再次购买"
                    } else {
                        "加进货单"
                    }
                    setBtnListener(bean, btn2, findViewById<WTextView>(R.id.btn_2))
                }
            }

            // While the order waits for confirmation, the factory can accept it unless pay_type is
            // 4, which leaves only chat. The buyer can close the order, plus pay, or upload proof
            // when pay_type is 4.
            0 -> {
                if (userIdentity == "工厂") {
                    invisible(findViewById<TextView>(R.id.btn_consult))
                    invisible(findViewById<TextView>(R.id.btn_dh))

                    if (bean.pay_type != 4) {
                        setBtnListener(
                            bean, "在线沟通",
                            findViewById<WTextView>(R.id.btn_1)
                        )
                        setBtnListener(
                            bean, "确认接单",
                            findViewById<WTextView>(R.id.btn_2)
                        )
                    } else {
                        invisible(findViewById<WTextView>(R.id.btn_1))

                        findViewById<WTextView>(R.id.btn_2).setRadius(19f)
                        setBtnListener(
                            bean, "在线沟通",
                            findViewById<WTextView>(R.id.btn_2)
                        )
                    }
                } else {
                    if (bean.pay_type != 4) {
                        setBtnListener(bean, "关闭订单", findViewById<WTextView>(R.id.btn_1))
                        setBtnListener(
                            bean, "付款",
                            findViewById<WTextView>(R.id.btn_2)
                        )
                    } else {
                        // When pay_type is 4, the upload-proof button is greyed and disabled until
                        // the factory confirms; it still gets its label and listener so a later
                        // status can enable it.
                        findViewById<WTextView>(R.id.btn_2).setWBackground(R.color.c808080)
                        findViewById<WTextView>(R.id.btn_2).isEnabled = false

                        setBtnListener(bean, "关闭订单", findViewById<WTextView>(R.id.btn_1))
                        setBtnListener(
                            bean, "上传凭证",
                            findViewById<WTextView>(R.id.btn_2)
                        )
                    }
                }
            }


        }
    }

    private fun setLls(bean: OrderGetBean) {
        when (bean.order_status) {
            // Before payment and after closing, the pay time, pay method and receipt time rows are
            // hidden. Any status outside these cases leaves the rows as they were.
            1, 32, 0 -> {
                gone(findViewById<RelativeLayout>(R.id.ll_zfsj))
                gone(findViewById<RelativeLayout>(R.id.ll_zffs))
                gone(findViewById<RelativeLayout>(R.id.ll_shsj))
            }

            2 -> {
                visible(findViewById<RelativeLayout>(R.id.ll_zfsj))
                visible(findViewById<RelativeLayout>(R.id.ll_zffs))
                gone(findViewById<RelativeLayout>(R.id.ll_shsj))
                findViewById<TextView>(R.id.tv_zfsj).text = bean.pay_time_text
                findViewById<TextView>(R.id.tv_zffs).text = bean.pay_type_text
            }

            // From shipping onward, all three rows are shown, and tv_fhsj takes
            // delivery_time_text.
            4, 16 -> {
                visible(findViewById<RelativeLayout>(R.id.ll_zfsj))
                visible(findViewById<RelativeLayout>(R.id.ll_zffs))
                visible(findViewById<RelativeLayout>(R.id.ll_shsj))
                findViewById<TextView>(R.id.tv_zfsj).text = bean.pay_time_text
                findViewById<TextView>(R.id.tv_zffs).text = bean.pay_type_text
                findViewById<TextView>(R.id.tv_fhsj).text = bean.delivery_time_text
            }

        }
    }

    private fun setJe(bean: OrderGetBean) {
        // Pending confirmation, pending payment and closed orders show the amount due; paid
        // statuses (2, 4, 16) show the amount paid; any other status shows the refund amount.
        findViewById<TextView>(R.id.tv_je).text = when (bean.order_status) {
            1 -> "应付金额(含运费)："

            2 -> "已付金额(含运费)："

            4 -> "已付金额(含运费)："

            16 -> "已付金额(含运费)："

            32 -> "应付金额(含运费)："

            0 -> "应付金额(含运费)："

            else -> "应退金额(含运费)："
        }
    }


    override fun onDestroy() {
        // Both timers are cancelled because each was given this activity and would otherwise keep
        // ticking after the screen is gone.
        timerPay?.cancel()
        timerDsh?.cancel()
        super.onDestroy()
    }

    /**
     * 待付款订单
     */
    private fun orderStatusDFK(bean: OrderGetBean) {
        // The factory sees that the goods are ordered and awaiting payment. The buyer's text
        // depends on order_type: factory-confirmed for types other than 1, plain pending payment
        // for type 1.
        if (userIdentity == "工厂") {
            findViewById<TextView>(R.id.head1_tv).text = "商品已拍下，等待买家付款"
        } else {
            findViewById<TextView>(R.id.head1_tv).text =
                if (bean.order_type != 1) "工厂已确认，请尽快付款..." else "待付款"
        }

        // The payment countdown starts here, and the logistics link and third header line are
        // hidden because nothing has shipped.
        setPayTimer(bean)
        gone(findViewById<TextView>(R.id.head3_tv))
        gone(findViewById<TextView>(R.id.btn_xxxx))
    }

    /**
     * 待发货订单
     */
    private fun orderStatusDFH(bean: OrderGetBean) {

        // The header text depends on both the side and order_type: types other than 1 read as
        // custom production in progress, and type 1 as paid and waiting for the merchant to ship.
        if (userIdentity == "工厂") {
            if (bean.order_type != 1) {
                findViewById<TextView>(R.id.head1_tv).text = "产品定制中..."
                findViewById<TextView>(R.id.head2_tv).text = "请尽快安排工厂发货"
            } else {
                findViewById<TextView>(R.id.head1_tv).text = "买家已付款，等待商家发货"
                findViewById<TextView>(R.id.head2_tv).text = "若订单一直未发货，买家会有投诉风险，建议您及时点击发货"
            }
        } else {
            if (bean.order_type != 1) {
                findViewById<TextView>(R.id.head1_tv).text = "产品定制中..."
                findViewById<TextView>(R.id.head2_tv).text = "工厂将在约定时间内发货"
            } else {
                findViewById<TextView>(R.id.head1_tv).text = "买家已付款，等待商家发货"
                findViewById<TextView>(R.id.head2_tv).text = "商家将在约定时间内发货"
            }

        }

        gone(findViewById<TextView>(R.id.head3_tv))

        gone(findViewById<TextView>(R.id.btn_xxxx))
    }

    /**
     * 待收货订单
     */
    private fun orderStatusDSH(bean: OrderGetBean) {
        // Shipped orders show the tracking state, the first trace entry's status and a link to the
        // logistics screen, and start the receipt countdown.
        visible(findViewById<TextView>(R.id.head3_tv))
        visible(findViewById<TextView>(R.id.btn_xxxx))
        findViewById<TextView>(R.id.head1_tv).text =
            bean.delivery?.trace_state_text
        findViewById<TextView>(R.id.head2_tv).text =
            bean.delivery?.trace?.list?.firstOrNull()?.status
        setDSHTimer(bean)
        findViewById<TextView>(R.id.btn_xxxx).setOnClickListener {
            OrderLogisticsActivity.start(
                getMyContext(),
                bean.order_status ?: 0,
                bean.pay_time_text ?: "",
                bean.delivery_time_text ?: "",
                bean.delivery
            )
        }

    }

    /**
     * 交易完成订单
     */
    private fun orderStatusJYWC(bean: OrderGetBean) {
        // Completed orders show the same tracking text and logistics link, but with no countdown
        // and the third header line hidden.
        gone(findViewById<TextView>(R.id.head3_tv))
        visible(findViewById<TextView>(R.id.btn_xxxx))
        findViewById<TextView>(R.id.head1_tv).text =
            bean.delivery?.trace_state_text
        findViewById<TextView>(R.id.head2_tv).text =
            bean.delivery?.trace?.list?.firstOrNull()?.status
        findViewById<TextView>(R.id.btn_xxxx).setOnClickListener {
            OrderLogisticsActivity.start(
                getMyContext(),
                bean.order_status ?: 0,
                bean.pay_time_text ?: "",
                bean.delivery_time_text ?: "",
                bean.delivery
            )
        }
    }

    /**
     * 交易关闭订单
     */
    private fun orderStatusJYGB(bean: OrderGetBean) {
        findViewById<TextView>(R.id.head1_tv).text = "交易关闭"
        // The reason comes from bean.cancel.cancel_comment.
        findViewById<TextView>(R.id.head2_tv).text =
            "买家关闭 原因：${bean.cancel?.cancel_comment}"
    }

    /**
     * 待确认的订单
     */
    private fun orderStatusDQR(bean: OrderGetBean) {
        // Pending confirmation: the factory is told to confirm the custom details, and the buyer
        // to refresh and pay after the factory confirms.
        if (userIdentity == "工厂") {
            findViewById<TextView>(R.id.head1_tv).text = "用户已下单，等待工厂确认中..."

            findViewById<TextView>(R.id.head2_tv).text = "请尽快与客户确认定制内容"
        } else {
            findViewById<TextView>(R.id.head1_tv).text = "下单成功，等待工厂确认中..."
            findViewById<TextView>(R.id.head2_tv).text = "工厂确认后，刷新页面再进行付款"
        }
    }


    private fun setPayTimer(bean: OrderGetBean) {
        // The deadline window is 24*60*60 = 86400 for order_type other than 1, and 30*60 = 1800
        // for type 1, measured from update_time_text. If update_time_text is null, the method
        // returns early and no timer starts.
        var second = DateUtil.getTimeDifference(
            DateUtil.getDistanceDate(
                bean.update_time_text ?: return,
                if (bean.order_type != 1) 24 * 60 * 60 else 30 * 60
            )
        )
        // The timer is created only once, so a reload that runs this again keeps the existing
        // countdown instead of starting a second one.
        if (timerPay == null) {
            timerPay = PayCountDownTimer(second, bean, this)
            timerPay?.start()
        }
    }

    private fun setDSHTimer(bean: OrderGetBean) {
        // The receipt window is 7*24*60*60 = 604800 from update_time_text. As with the payment
        // timer, a null time skips it, and only the first call creates the timer.
        var second = DateUtil.getTimeDifference(
            DateUtil.getDistanceDate(bean.update_time_text ?: return, 7 * 24 * 60 * 60)
        )

        if (timerDsh == null) {
            timerDsh = DshCountDownTimer(second, bean, this)
            timerDsh?.start()
        }
    }

    override fun setLayout(): Int {
        return R.layout.order_activity_order_detail
    }

    companion object {
        @JvmStatic
        fun start(context: Context, order_no: String, userIdentity: String) {
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra("order_no", order_no)
            intent.putExtra("userIdentity", userIdentity)
            context.startActivity(intent)
        }
    }
}
