/*
 * Runs the order confirmation screen for two kinds of order, TYPE_XH and TYPE_DZ, whose items
 * arrive as a JSON list in the launching intent. getIntentData parses that list into data, and
 * initView shows it in the adapter; for TYPE_DZ, initView also copies the first item's fields into
 * the shared request object. initData asks the presenter for the default address, whose callback
 * runs setAddress, which then requests freight; the freight callbacks feed setZj, which writes
 * freight and totals into the items and summary views. btn_ok submits whatever request has
 * gathered by then, and the success callbacks move on to checkout or a result screen.
 */
package com.zalvolio.haochang.app.manufacturer.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.event.FinishActivityEvent
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsRemarkRequest
import com.zalvolio.haochang.app.manufacturer.goods.bean.OrderCalculateFreightBean
import com.zalvolio.haochang.app.manufacturer.goods.bean.OrderCreateBean
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderConfirmAdapter
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.zalvolio.haochang.app.manufacturer.order.present.OrderConfirmPresenter
import com.zalvolio.haochang.app.manufacturer.order.view.OrderConfirmView
import com.zalvolio.haochang.app.user.address.activity.AddressListActivity
import com.zalvolio.haochang.app.user.address.bean.AddressListBean
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.haochang.wxapi.WXPayResultActivity
import kotlinx.android.synthetic.main.order_activirt_confirm.*
import org.greenrobot.eventbus.Subscribe

class OrderConfirmActivity : BaseActivity(), OrderConfirmView {

    /**
     * Its data list holds the same OrderConfirmFactory objects as data, so ly, yf and ddze written
     * through the adapter also change the items used later for totals.
     */
    private var adapter: OrderConfirmAdapter? = null
    private var data: List<OrderConfirmFactory>? = null
    private var type: Int = 0
    private var is_from_cart: Int = 0
    /**
     * Receives callbacks for userAddressDefault, orderCalculateFreight, orderBaseFreight,
     * orderCreate and orderProduce through the OrderConfirmView methods below.
     */
    private val presenter = OrderConfirmPresenter(this)
    /**
     * Accumulates submit parameters: initView fills the TYPE_DZ fields, setAddress fills
     * address_id and goods, and the TYPE_XH click fills user_remark.
     */
    private val request = Request()

    companion object {
        const val TYPE_XH = 0
        const val TYPE_DZ = 1//定制
        @JvmStatic
        fun start(context: Context, type: Int, data: MutableList<OrderConfirmFactory>, is_from_cart: Int? = 0) {
            val intent = Intent(context, OrderConfirmActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("is_from_cart", is_from_cart)
            intent.putExtra("data", JsonUtil.toJson(data))
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
        this.type = intent?.getIntExtra("type", 0) ?: 0
        this.is_from_cart = intent?.getIntExtra("is_from_cart", 0) ?: 0
        // A missing "data" extra leaves data null, and initView then shows an empty list.
        this.data = intent?.getStringExtra("data")?.let { JsonUtil.json2List<OrderConfirmFactory>(it, OrderConfirmFactory::class.java) }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("确认订单")
        adapter = OrderConfirmAdapter(myContext, object : OrderConfirmAdapter.OnClick {
            override fun onAfterSale(order_no: String, order_status: Int, order_goods_sku_id: Int) {

            }

            override fun onAfterSaleDetail(order_refund_id: Int, order_status: Int) {

            }

            // Type 0 opens the remark screen with request code 999 and the factory id so the
            // result can find its item; any other type uses 998, which writes to the first item.
            override fun onLyClick(type: Int, factory_id: Int) {
                if (type == 0) {
                    RemarkActivity.start(myContext, 999, factory_id)
                } else {
                    RemarkActivity.start(myContext, 998)
                }
            }

        })
        adapter?.setStyle(1)
        // Clearing before addAll makes the adapter hold exactly the items of data, or nothing when
        // data is null.
        adapter?.data?.clear()
        adapter?.data?.addAll(data ?: arrayListOf())
        recyclerView.layoutManager = LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)
        // Adds the divider only when none is attached, so a second run of initView does not stack
        // spacing.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
        }
        recyclerView.adapter = adapter
        // A TYPE_DZ order uses only the first item; its djjg and jgsl are converted to the Double
        // price and Int quantity that orderProduce expects.
        if (type == TYPE_DZ) {
            if ((data?.size ?: 0) > 0) {
                request.goods_id = data?.get(0)?.goods_id
                request.lead_time = data?.get(0)?.qwjq
                request.sell_price = data?.get(0)?.djjg?.toDouble()
                request.quantity = data?.get(0)?.jgsl?.toInt()
                request.produce_kind = data?.get(0)?.produce_kind
                request.produce_type = data?.get(0)?.produce_type
                request.produce_detail_id = data?.get(0)?.produce_detail_id
            }
        }
    }

    override fun initData() {
        presenter.userAddressDefault()
    }

    override fun initListener() {
        btn_ok.setOnClickListener {
            // A null or zero address_id blocks submission, which also ensures setAddress has
            // already run and filled request.goods for TYPE_XH.
            if (request.address_id == null || request.address_id?.toInt() == 0){
                toastShortCenter("请选择地址")
                return@setOnClickListener
            }
            when (type) {
                TYPE_XH -> {
                    // Only items whose ly is non-null become remarks; ly set from a remark result
                    // is never null, because an absent text is stored as "".
                    val tempList: MutableList<GoodsRemarkRequest> = arrayListOf()
                    adapter?.data?.map { factory ->
                        if (factory.ly != null) {
                            tempList.add(GoodsRemarkRequest(factory.factory_id, factory.ly))
                        }
                    }
                    request.user_remark = JsonUtil.toJson(tempList)
                    presenter.orderCreate(request.address_id ?: 0, request.goods ?: "", is_from_cart, request.user_remark)
                }
                TYPE_DZ -> {
                    presenter.orderProduce(request.address_id ?: 0, request.goods_id ?: 0, request.produce_detail_id ?: 0, request.produce_type ?: 0, request.produce_kind ?: 0, request.lead_time ?: "", request.sell_price ?: 0.0, request.quantity
                            ?: 0)
                }
            }
        }
        ll_address.setOnClickListener {
            AddressListActivity.startForResult(myContext, 997)
        }
    }

    /**
     * Request codes 997, 998 and 999 match the calls to AddressListActivity and RemarkActivity
     * above; any result other than RESULT_OK is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                997 -> {
                    // The picked address must come back as an AddressListBean under "bean";
                    // otherwise nothing changes, and freight is not requested again.
                    val bean = data?.getSerializableExtra("bean") ?: return
                    if (bean !is AddressListBean) return
                    setAddress(bean)
                }
                998 -> {
                    adapter?.data?.get(0)?.let { factory ->
                        factory.ly = data?.getStringExtra("ly") ?: ""
                    }
                    adapter?.notifyDataSetChanged()
                }
                999 -> {
                    val factory_id = data?.getIntExtra("factory_id", 0)
                    // If no item has the returned factory_id, the method returns before any
                    // refresh.
                    val factory = adapter?.data?.find { factory_id == it.factory_id } ?: return
                    factory.ly = data?.getStringExtra("ly") ?: ""
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * A null bean shows the placeholder and hides phone and location, but it leaves
     * request.address_id as it was.
     */
    private fun setAddress(bean: AddressListBean?) {
        if (bean == null) {
            tv_name.text = "请添加收货地址"
            tv_phone.gone()
            tv_location.gone()
        } else {
            tv_phone.visible()
            tv_location.visible()
            tv_name.text = bean.name
            tv_phone.text = bean.mobile
            tv_location.text = "${bean.province}${bean.city}${bean.district}${bean.address}"
            request.address_id = bean.user_address_id
            when (type) {
                TYPE_XH -> {
                    bean.user_address_id?.let { addressId ->
                        request.goods = presenter.getRequestGoodsStr(data)
                        presenter.orderCalculateFreight(addressId, request.goods ?: "")
                    }
                }
                TYPE_DZ -> {
                    presenter.orderBaseFreight(request.address_id ?: 0, data?.get(0)?.goods_id ?: 0)
                }
            }
        }
    }

    /**
     * Freight results take one of two routes: TYPE_XH gets a per-factory list, and TYPE_DZ gets a
     * single price.
     */
    private fun setZj(list: MutableList<OrderCalculateFreightBean>? = null, price: Double? = null) {
        when (type) {
            TYPE_XH -> {
                var num = 0
                var gg_num = 0
                var priceTotal = 0.0
                // Example: freight lists only factory 1 with price 5.0, and factory 1 has ddze
                // 100.0; factory 1 gets yf 5.0 and a total of ¥105.00, while an unlisted factory 2
                // adds no goods, no freight and no total.
                adapter?.data?.map { factory ->
                    list?.firstOrNull { factory.factory_id == it.factory_id }?.let {
                        factory.yf = it.price
                        priceTotal += (factory.yf ?: 0.0) + (factory.ddze ?: 0.0)
                        num += factory.goods_num ?: 0
                        gg_num += factory.gg_num ?: 0
                    }
                }
                adapter?.notifyDataSetChanged()
                tv_goods_price.text = "¥" + "%.2f".format(priceTotal)
                tv_num_zj.text = "共${num}种${gg_num}件商品"
            }
            TYPE_DZ -> {
                val jgsl = data?.get(0)?.jgsl?.toInt() ?: 0
                val djjg = data?.get(0)?.djjg?.toDouble() ?: 0.0
                tv_num_zj.text = "共1种${data?.get(0)?.jgsl}件商品"
                // Example: jgsl 10, djjg 2.5 and price 8.0 give ddze 33.0, tv_goods_price ¥33.00,
                // tv_yf ¥8.0 and tv_ddze ¥33.0, since only tv_goods_price is formatted to two
                // decimals.
                if (price != null) {
                    adapter?.data?.get(0)?.yf = price
                    adapter?.data?.get(0)?.ddze = jgsl * djjg + price
                    adapter?.notifyDataSetChanged()
                    tv_goods_price.text = "¥" + "%.2f".format(djjg * jgsl + price)
                    tv_yf.text = "¥" + price
                    tv_ddze.text = "¥" + (djjg * jgsl + price)
                }
            }
        }
    }

    override fun userAddressDefault(bean: AddressListBean?) {
        // A missing or non-positive user_address_id counts as no default address.
        if ((bean?.user_address_id ?: 0) > 0) {
            setAddress(bean)
        } else {
            setAddress(null)
        }
    }

    override fun orderCalculateFreight(list: MutableList<OrderCalculateFreightBean>) {
        setZj(list)
    }

    override fun orderBaseFreight(price: Double) {
        setZj(price = price)
    }

    override fun orderCreate(bean: OrderCreateBean) {
        toastShortCenter("已提交")
        // The checkout screen gets parent_order_no if present, otherwise order_no, along with the
        // name, phone and location text currently shown.
        OrderCheckstandActivity.start(myContext, bean.total ?: 0.0, bean.parent_order_no
                ?: bean.order_no
                ?: "", tv_name.text.toString() ?: "", tv_phone.text.toString() ?: "", tv_location.text.toString() ?: "")
    }

    override fun orderProduce(bean: OrderCreateBean) {
        toastShortCenter("已提交")
        // Custom orders skip the checkstand and go straight to WXPayResultActivity.
        WXPayResultActivity.start(myContext, 3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate, so it is already true while the base onCreate
        // runs.
        needEventBus = true
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onFinishActivity(event: FinishActivityEvent) {
        // Any FinishActivityEvent with a different tag leaves this screen open.
        if (event.tag == "OrderCheckstandActivity") {
            finishActivity()
        }
    }

    override fun setLayout(): Int = R.layout.order_activirt_confirm

    /**
     * Fields marked xh are used only by orderCreate, and fields marked dz only by orderProduce;
     * address_id is needed for both.
     */
    private data class Request(
            var address_id: Int? = null,
            var user_remark: String? = null,
            var goods: String? = null,//商品信息（xh需要）
            var goods_id: Int? = null,//商品id（dz需要）
            var produce_detail_id: Int? = null,//规格id（dz需要）
            var produce_type: Int? = null,//（dz需要）
            var produce_kind: Int? = null,//商品类型（dz需要）
            var lead_time: String? = null,//期望交货（dz需要）
            var sell_price: Double? = null,//成交价格（dz需要）
            var quantity: Int? = null//件数（dz需要）
    )
}
