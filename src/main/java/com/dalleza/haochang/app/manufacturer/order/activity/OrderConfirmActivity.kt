/*
 * Shows an order confirmation screen for a list of OrderConfirmFactory items passed in as JSON,
 * works out the goods, freight, coupon and wallet amounts, and submits the order through
 * OrderConfirmPresenter. The start method packs the list and flags into the intent, and
 * getIntentData unpacks them into data and the shared request. initView reads both of those, so it
 * needs getIntentData to have run first. initView sums goodsAmount and asks for coupons, and
 * initData asks for the default address and the wallet. Presenter callbacks then chain into
 * setAddress, freight, setZj and setZj2, while results from other screens come back to
 * onActivityResult under request codes 995–999.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.FinishActivityEvent
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsRemarkRequest
import com.dalleza.haochang.app.manufacturer.goods.bean.OrderCalculateFreightBean
import com.dalleza.haochang.app.manufacturer.goods.bean.OrderCreateBean
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderConfirmAdapter
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.dalleza.haochang.app.manufacturer.order.bean.AvailableCouponBean
import com.dalleza.haochang.app.manufacturer.order.bean.CouponBean
import com.dalleza.haochang.app.manufacturer.order.bean.request.CouponAvailableRequest
import com.dalleza.haochang.app.manufacturer.order.bean.request.OrderCreateRequest
import com.dalleza.haochang.app.manufacturer.order.present.OrderConfirmPresenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderConfirmView
import com.dalleza.haochang.app.user.address.activity.AddressListActivity
import com.dalleza.haochang.app.user.address.bean.AddressListBean
import com.dalleza.haochang.app.user.user.bean.Wallet
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.formatDecimal
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.haochang.wxapi.WXPayResultActivity
import org.greenrobot.eventbus.Subscribe

class OrderConfirmActivity : BaseAppActivity(), OrderConfirmView {
    /**
     * The presenter reports back through the OrderConfirmView overrides in this class, such as
     * walletUser, couponAvailable, userAddressDefault, the two freight callbacks, orderCreate and
     * orderProduce.
     */
    private val presenter = OrderConfirmPresenter(this)
    /**
     * One request object is filled over the screen's life: flags from the intent, address_id from
     * setAddress, coupon_ids, use_remain and, for TYPE_DZ, the first item's fields. Submit reads
     * all of these.
     */
    private val request = OrderCreateRequest()
    private var adapter: OrderConfirmAdapter? = null
    /**
     * Summed from each item's ddze in initView before setCoupon runs, because the coupon request
     * and paySell both take it.
     */
    private var goodsAmount: Double = 0.0
    private var data: MutableList<OrderConfirmFactory>? = null
    /**
     * Only the TYPE_XH branch of setZj writes this, so it stays 0.0 for TYPE_DZ.
     */
    private var freightFee: Double = 0.0
    private var coupon: CouponBean? = null
    /**
     * Wallet balance, which stays 0.0 until walletUser arrives, so setZj2 runs before then with no
     * balance to deduct.
     */
    private var remain: Double = 0.0
    private var type: Int = 0
    private var event_code: String? = null
    /**
     * A value of 1 hides the coupon entry and, on a TYPE_XH submit, clears is_contract_order.
     */
    private var is_coupon_of_goods: Int? = null

    companion object {
        const val TYPE_XH = 0
        const val TYPE_DZ = 1

        @JvmStatic
        fun start(
            context: Context,
            type: Int,
            data: List<OrderConfirmFactory>,
            is_from_cart: Int? = 0,
            event_code: String? = null,
            contract_available: Int? = 0,
            is_coupon_of_goods: Int? = 0
        ) {
            val intent = Intent(context, OrderConfirmActivity::class.java)
            intent.putExtra("type", type)
            // The list travels as a JSON string, and getIntentData turns it back into a list with
            // JsonUtil.json2List.
            intent.putExtra("data", JsonUtil.toJson(data))
            intent.putExtra("is_from_cart", is_from_cart)
            intent.putExtra("contract_available", contract_available)
            intent.putExtra("event_code", event_code)
            intent.putExtra("is_coupon_of_goods", is_coupon_of_goods)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
        // A missing extra falls back to TYPE_XH.
        type = intent?.getIntExtra("type", TYPE_XH) ?: TYPE_XH
        request.is_from_cart = intent?.getIntExtra("is_from_cart", 0) ?: 0
        request.is_contract_order = intent?.getIntExtra("contract_available", 0) ?: 0//是否可使用合同额度
        event_code = intent?.getStringExtra("event_code")
        is_coupon_of_goods = intent?.getIntExtra("is_coupon_of_goods", 0) ?: 0

        intent?.apply {
            getStringExtra("data")?.let {
                this@OrderConfirmActivity.data = JsonUtil.json2List(
                    it,
                    OrderConfirmFactory::class.java
                )?.toMutableList()
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.order_activirt_confirm
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("确认订单")

        adapter = OrderConfirmAdapter(myContext, object : OrderConfirmAdapter.OnClick {
            override fun onAfterSale(
                order_no: String,
                order_status: Int,
                order_goods_sku_id: Int
            ) {
            }

            override fun onAfterSaleDetail(order_refund_id: Int, order_status: Int) {
            }

            // Type 0 opens RemarkActivity with code 999 and the factory_id, so the result is
            // matched to that item. Any other type uses code 998 with no id, and that result goes
            // to the first item.
            override fun onLyClick(type: Int, factory_id: Int) {
                if (type == 0) {
                    RemarkActivity.start(
                        myContext,
                        999,
                        factory_id
                    )
                } else {
                    RemarkActivity.start(
                        myContext,
                        998
                    )
                }

            }
        }).apply {
            style = 1
        }
        adapter?.data?.clear()
        adapter?.data?.addAll(data ?: arrayListOf())
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false)
            // Checking the count stops a second divider from being stacked if the same
            // RecyclerView is set up again.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    RecycleViewDivider(
                        myContext,
                        LinearLayoutManager.VERTICAL,
                        10,
                        R.color.cF7F8FA
                    )
                )
            }
            adapter = this@OrderConfirmActivity.adapter
        }

        if (type == TYPE_XH) {
            findViewById<LinearLayout>(R.id.ll_xh).visible()
            findViewById<TextView>(R.id.tv_num_zj).gone()
        } else {
            findViewById<LinearLayout>(R.id.ll_xh).gone()
            findViewById<TextView>(R.id.tv_num_zj).visible()
            // TYPE_DZ copies only the first item's fields into request, because orderProduce sends
            // them as separate arguments.
            val size = data?.size ?: 0
            if (size > 0) {
                request.goods_id = data?.get(0)?.goods_id
                request.lead_time = data?.get(0)?.qwjq
                request.sell_price = data?.get(0)?.djjg?.toDouble()
                request.quantity = data?.get(0)?.jgsl?.toInt()
                request.produce_kind = data?.get(0)?.produce_kind
                request.produce_type = data?.get(0)?.produce_type
                request.produce_detail_id = data?.get(0)?.produce_detail_id
            }
        }

        if (!canUseCoupon()) {
            findViewById<LinearLayout>(R.id.btn_yhq).gone()
        }

        // For a contract order, the wallet entry is hidden and use_remain is forced to 0, so
        // setZj2 shows no wallet deduction.
        if (request.is_contract_order == 1) {
            findViewById<LinearLayout>(R.id.btn_qbye).gone()
            request.use_remain = 0
        }

        // For example, items with ddze 120.0 and 35.5 give goodsAmount 155.5, and a null ddze adds
        // 0.0.
        adapter?.data?.forEach { item ->
            goodsAmount += item.ddze ?: 0.0
        }
        setCoupon()
    }

    /**
     * Coupons are blocked when is_coupon_of_goods is 1, when event_code equals either listed
     * value, or for a contract order. A null event_code does not block them.
     */
    private fun canUseCoupon(): Boolean {
        return (is_coupon_of_goods != 1
                && event_code != "event_piece"
                && event_code != "event_new_user"
                && request.is_contract_order != 1)
    }

    override fun initData() {
        // The default address is requested first, then the calling thread waits 200 ms before the
        // wallet request. The empty catch swallows any exception from the sleep or from
        // walletUser.
        presenter.userAddressDefault()
        try {
            Thread.sleep(200)
            presenter.walletUser()
        } catch (ex: Exception) {

        }
    }

    override fun walletUser(bean: Wallet) {
        // A null remain gives 0.0.
        remain = bean.remain?.toDouble() ?: 0.0
    }

    override fun initListener() {
        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {
            // A null or zero address_id stops the submit before any event is logged or any request
            // is sent.
            if (request.address_id == null || request.address_id == 0) {
                toastShortCenter("请选择地址")
                return@setOnClickListener
            }
            UMEventUtil.onEvent(myContext, "confirmOrder_submit", "确认订单-提交订单")
            when (type) {
                TYPE_XH -> {
                    // user_remark is rebuilt on every tap, so repeated taps do not add duplicates.
                    // Only items whose ly is non-null add an entry, keyed by that item's
                    // factory_id, and an empty string still counts.
                    request.user_remark = arrayListOf()
                    request.user_remark?.clear()
                    adapter?.data?.forEach {
                        it.ly?.apply {
                            val newRemark = GoodsRemarkRequest(it.factory_id, it.ly)
                            request.user_remark?.run {
                                add(newRemark)
                            }
                        }
                    }
                    if (is_coupon_of_goods == 1) {//是优惠券商品会去掉合同额度
                        request.is_contract_order = 0
                    }
                    presenter.orderCreate(request)
                }
                TYPE_DZ -> {
                    // Nulls become 0, "" or 0.0 here, so the presenter always gets non-null
                    // values.
                    presenter.orderProduce(
                        request.address_id ?: 0,
                        request.goods_id ?: 0,
                        request.produce_detail_id ?: 0,
                        request.produce_type ?: 0,
                        request.produce_kind ?: 0,
                        request.lead_time ?: "",
                        request.sell_price ?: 0.0,
                        request.quantity ?: 0,
                    )
                }
            }
        }
        findViewById<LinearLayout>(R.id.btn_yhq).setOnClickListener {
            // This local request shadows the field; the start call below reaches the field through
            // this.request to pass the currently selected coupon id.
            val request = CouponAvailableRequest(goodsAmount)
            // Goods ids come from goodsList2 of get2(0) and are de-duplicated, with a null id
            // counted as 0. For example, ids 5, 5, 7 give [5, 7].
            request.goods_id_list = arrayListOf()
            adapter?.data?.get2(0)?.goodsList2?.forEach {
                if (request.goods_id_list?.contains(it.goods_id ?: 0) != true) {
                    request.goods_id_list?.add(it.goods_id ?: 0)
                }
            }

            // The current coupon id is passed, or 0 when none is set, so the chooser opens with
            // code 996.
            CouponsChooseActivity.start(myContext, goodsAmount, this.request.coupon_ids ?: 0, request, 996)
        }
        findViewById<LinearLayout>(R.id.btn_qbye).setOnClickListener {
            // The amount shown on the wallet screen comes from paySell. A null use_remain is sent
            // as 1, and the result returns under code 995.
            presenter.paySell(adapter?.data, coupon, goodsAmount, freightFee)
                .toDouble()
                .let { payPrice ->
                    MyWalletActivity.startForResult(
                        myContext,
                        payPrice,
                        remain,
                        request.use_remain ?: 1,
                        995
                    )
                }
        }
        findViewById<LinearLayout>(R.id.ll_address).setOnClickListener {
            AddressListActivity.startForResult(myContext, 997)

            UMEventUtil.onEvent(myContext, "confirmOrder_address", "确认订单-选择地址")
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK leave all state unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                995 -> { // 余额
                    // Only an explicit 1 turns the wallet on. A missing extra defaults to 1, but a
                    // null result Intent gives 0.
                    request.use_remain = if (data?.getIntExtra("use_remain", 1) == 1) 1 else 0

                    setZj2()
                }

                996 -> { // 优惠券
                    // A null bean means the coupon was cleared, so the label shows zero and the
                    // totals are recomputed. coupon_ids is cleared after setZj2, which reads
                    // coupon and not coupon_ids.
                    if (data?.getSerializableExtra("bean") == null) {
                        coupon = null
                        findViewById<TextView>(R.id.tv_yhq).text = "-¥0.00"
                        setZj2()

                        request.coupon_ids = null
                    } else {
                        data.getSerializableExtra("bean")?.apply {
                            if (this is CouponBean) {
                                coupon = this
                                findViewById<TextView>(R.id.tv_yhq).text = "-¥${discount_price}"
                                setZj2()

                                request.coupon_ids = id ?: 0
                            }
                        }
                    }

                }

                997 -> { // 地址
                    // A null or non-AddressListBean extra is ignored, and the current address is
                    // kept.
                    data?.getSerializableExtra("bean").apply {
                        if (this is AddressListBean) {
                            setAddress(this)
                        }
                    }
                }

                998 -> { // 买手备注
                    // Code 998 always writes to the first item, and a missing extra stores "".
                    adapter?.data?.get(0)?.ly = data?.getStringExtra("ly") ?: ""
                    adapter?.notifyDataSetChanged()
                }

                999 -> { // 备注 指定
                    // A missing factory_id reads as 0. If no item matches, nothing changes.
                    val factory_id = data?.getIntExtra("factory_id", 0)
                    adapter?.data?.find { x -> x.factory_id == factory_id }?.apply {
                        ly = data?.getStringExtra("ly") ?: ""
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun couponAvailable(bean: AvailableCouponBean) {
        // If coupon_ids is already positive, the same coupon is looked up in the new list.
        // Otherwise the largest discount_price is chosen, for example "5", "20" and null (read as
        // 0.0) pick 20.
        if (bean.available.isNotNullOrEmpty()) {
            if ((request.coupon_ids ?: 0) > 0) {
                coupon = bean.available?.find {
                    it.coupon_id == request.coupon_ids
                }
                findViewById<TextView>(R.id.tv_yhq).text = "-¥${coupon?.discount_price}"
                setZj2()
            } else {
                coupon = bean.available?.maxByOrNull {
                    it.discount_price?.toDouble() ?: 0.0
                }
                findViewById<TextView>(R.id.tv_yhq).text = "-¥${coupon?.discount_price}"
                setZj2()

                // With no coupon found, coupon_ids becomes 0, which the check above treats as none
                // chosen.
                request.coupon_ids = coupon?.id ?: 0
            }
        }
    }

    override fun userAddressDefault(bean: AddressListBean?) {
        // A null bean or an id of 0 or less shows the empty-address prompt instead.
        if ((bean?.user_address_id ?: 0) > 0) {
            setAddress(bean)
        } else {
            setAddress(null)
        }
    }

    private fun setAddress(bean: AddressListBean?) {
        // The null branch only changes the views. request.address_id keeps its previous value.
        if (bean == null) {
            findViewById<TextView>(R.id.tv_name).text = "请添加收货地址"
            findViewById<TextView>(R.id.tv_phone).gone()
            findViewById<TextView>(R.id.tv_location).gone()
        } else {
            findViewById<TextView>(R.id.tv_phone).visible()
            findViewById<TextView>(R.id.tv_location).visible()

            findViewById<TextView>(R.id.tv_name).text = bean.name
            findViewById<TextView>(R.id.tv_phone).text = bean.mobile
            findViewById<TextView>(R.id.tv_location).text =
                "${bean.province}${bean.city}${bean.district}${bean.address}"

            // Setting the address sets address_id and starts the freight request that fits the
            // type. The callback then runs setZj, which updates the totals.
            request.address_id = bean.user_address_id
            when (type) {
                TYPE_DZ -> {
                    presenter.orderBaseFreight(
                        bean.user_address_id ?: 0,
                        data?.get(0)?.goods_id ?: 0
                    )
                }

                TYPE_XH -> {
                    // Freight is requested only when user_address_id is non-null. request.goods is
                    // built from data first and then sent as JSON.
                    bean.user_address_id?.apply {
                        request.goods = presenter.getRequestGoodsStr(data)

                        presenter.orderCalculateFreight(
                            this@apply,
                            JsonUtil.toJson(request.goods)
                        )
                    }

                }
            }
        }
    }

    private fun setZj2() {
        // paySell combines the items, the coupon, goodsAmount and freightFee. The wallet is
        // deducted only when use_remain is 1.
        val price = presenter.paySell(adapter?.data, coupon, goodsAmount, freightFee)
        if (request.use_remain != 1) {
            findViewById<TextView>(R.id.tv_qbye).text = "-¥0.00"
            findViewById<TextView>(R.id.tv_ze).text = "¥${price.formatDecimal(2)}"
        } else {
            // For example, price 80 and remain 100 deduct 80 and show ¥0.00, while price 150 and
            // remain 100 deduct 100 and show ¥50.00. An equal price and remain takes the else
            // branch and shows ¥0.00.
            if (price.toDouble() - remain < 0) {
                findViewById<TextView>(R.id.tv_qbye).text = "-¥${price}"
                findViewById<TextView>(R.id.tv_ze).text = "¥0.00"
            } else {
                // 需要支付
                findViewById<TextView>(R.id.tv_qbye).text = "-¥${remain}"
                val payPrice = price.toDouble() - remain
                findViewById<TextView>(R.id.tv_ze).text = "¥${payPrice.formatDecimal(2)}"
            }
        }
    }

    /**
     * TYPE_XH takes the freight list and recomputes freightFee, then updates the totals through
     * setZj2. TYPE_DZ takes a single freight price and writes the total directly, without any
     * coupon or wallet step.
     */
    private fun setZj(list: MutableList<OrderCalculateFreightBean>? = null, price: Double? = null) {
        when (type) {
            TYPE_XH -> {
                freightFee = presenter.calculateYf(adapter?.data, list)
                adapter?.notifyDataSetChanged()
                findViewById<TextView>(R.id.tv_goods_price).text = "¥${"%.2f".format(goodsAmount)}"
                findViewById<TextView>(R.id.tv_yf_price).text = "¥${"%.2f".format(freightFee)}"
                setZj2()
            }

            TYPE_DZ -> {
                // For example, jgsl 10, djjg 2.5 and freight 8 set ddze to 33.0 and show ¥33.00. A
                // null price only updates the count label.
                val sl = data?.get(0)?.jgsl?.toInt() ?: 0
                val dj = data?.get(0)?.djjg?.toDouble() ?: 0.0
                findViewById<TextView>(R.id.tv_num_zj).text = "共1种${data?.get(0)?.jgsl}件商品"
                // 金额下方是运费，请不要和Total弄混了
                price?.apply {
                    val freightPrice = this
                    adapter?.data?.get(0)?.yf = freightPrice
                    adapter?.data?.get(0)?.ddze = sl * dj + freightPrice
                    adapter?.notifyDataSetChanged()

                    val payPrice = (dj * sl) + freightPrice
                    findViewById<TextView>(R.id.tv_ze).text = "¥${"%.2f".format(payPrice)}"
                }
            }
        }
    }

    private fun setCoupon() {
        // The goods id list is built the same way as in the coupon click handler, and the answer
        // arrives in couponAvailable.
        if (canUseCoupon()) {
            val request = CouponAvailableRequest(goodsAmount)
            request.goods_id_list = arrayListOf()
            adapter?.data?.get2(0)?.goodsList2?.forEach {
                if (request.goods_id_list?.contains(it.goods_id ?: 0) != true) {
                    request.goods_id_list?.add(it.goods_id ?: 0)
                }
            }
            presenter.couponAvailable(request)
        }
    }

    override fun orderCalculateFreight(list: List<OrderCalculateFreightBean>) {
        // Only the list form is passed, so setZj uses its TYPE_XH branch here.
        setZj(list.toMutableList())
    }

    override fun orderBaseFreight(price: Double) {
        // Only price is passed, so setZj uses its TYPE_DZ branch here.
        setZj(price = price)
    }

    override fun orderCreate(bean: OrderCreateBean) {
        toastShortCenter("已提交")

        // parent_order_no is preferred when present.
        val order_no = bean.parent_order_no ?: bean.order_no
        // Commas are removed before parsing, so "1,234.50" becomes 1234.5 and a null total becomes
        // 0.0.
        val amount = bean.total?.replace(",", "")?.toDouble() ?: 0.0
        // A positive amount opens the checkout with the address texts currently on screen.
        // Otherwise the result screen opens with 0, and this screen finishes either way.
        if (amount > 0) {
            OrderCheckstandActivity.start(
                myContext, amount, order_no ?: "",
                findViewById<TextView>(R.id.tv_name).text.toString(),
                findViewById<TextView>(R.id.tv_phone).text.toString(),
                findViewById<TextView>(R.id.tv_location).text.toString()
            )
        } else {
            //支付成功
            WXPayResultActivity.start(myContext, 0)
        }
        finishActivity()
    }

    override fun orderProduce(bean: OrderCreateBean) {
        toastShortCenter("已提交")
        // Contract orders open the result screen with 4, and all other orders with 3.
        WXPayResultActivity.start(
            myContext,
            if (request.is_contract_order == 1) 4 else 3
        )
        finishActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onFinishActivity(event: FinishActivityEvent) {
        // Only the "OrderCheckstandActivity" tag closes this screen, and any other tag is ignored.
        when (event.tag) {
            "OrderCheckstandActivity" -> {
                finishActivity()
            }
        }
    }

}
