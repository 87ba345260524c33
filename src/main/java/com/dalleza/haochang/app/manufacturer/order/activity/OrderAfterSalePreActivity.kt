/*
 * Lets the user pick which goods of one order go into an after-sale request. start puts the order
 * number, status and an optional goods sku id into the intent, and getIntentData reads them back.
 * initData fetches the order, and orderGet flattens its goods groups into the adapter, keeping
 * only items without a refund id and pre-checking the passed sku. The select-all box and the item
 * checks are kept in step by setQx and setTv. The next button passes the checked items and
 * order_type to OrderAfterSaleTypeActivity, and an EventBus event tagged "refundCreate" closes the
 * screen.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.FinishActivityEvent
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderDetailSpecAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.dalleza.haochang.app.manufacturer.order.present.OrderDetailPresenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderDetailView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.haochang.base.wedgit.WTextView

import org.greenrobot.eventbus.Subscribe

/**
 * 要申请售后的商品
 * */
class OrderAfterSalePreActivity : BaseAppActivity(), OrderDetailView {

    private var adapter: OrderDetailSpecAdapter? = null
    /**
     * The presenter reports back through orderGet, which fills the list.
     */
    private val present = OrderDetailPresenter(this)
    private var order_no: String? = null
    private var order_status: Int? = null//订单状态
    private var order_goods_sku_id: Int? = null//商品id
    /**
     * order_type is not read from the intent; it stays null until orderGet runs, and the next
     * button passes it on as it is.
     */
    private var order_type: Int? = null
    override fun getIntentData() {
        order_no = intent?.getStringExtra("order_no")
        // A missing status or sku extra reads as -1; orderGet skips pre-checking for any sku id
        // that is not above 0.
        order_status = intent?.getIntExtra("order_status", -1)
        order_goods_sku_id = intent?.getIntExtra("order_goods_sku_id", -1)
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("选择售后的商品")
        adapter = OrderDetailSpecAdapter(getMyContext(), object : OrderDetailSpecAdapter.OnClick {
            override fun onAfterSale(order_no: String, order_goods_sku_id: Int) {
            }

            // Each item check toggle recomputes the select-all box and the summary text.
            override fun onCheckClick() {
                setQx()
                setTv()
            }

            override fun onAfterSaleDetail(order_refund_id: Int) {
            }
        }).apply { uiType = "展示选择按钮" }
        with(findViewById<RecyclerView>(R.id.recyclerView)) {
            layoutManager = LinearLayoutManager(getMyContext())
            if (itemDecorationCount == 0) {//避免重复添加分割线
                addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 5, R.color.cffffff))
            }
            adapter = this@OrderAfterSalePreActivity.adapter
        }
    }

    override fun initData() {
        present?.orderGet(order_no ?: "")
    }

    override fun initListener() {
        findViewById<CheckBox>(R.id.cb_qx).setOnCheckedChangeListener { button, isChecked ->
            if (isChecked == (adapter?.data?.find { !it.isCheck } == null)) return@setOnCheckedChangeListener
            adapter?.data?.forEach {
                it.isCheck = isChecked
            }
            adapter?.notifyDataSetChanged()
            setTv()
        }
        findViewById<WTextView>(R.id.btn_next).setOnClickListener {
            // Only checked items are passed on; the list can be empty or null if nothing is
            // loaded.
            val list = adapter?.data?.filter { it.isCheck }?.toMutableList()
            OrderAfterSaleTypeActivity.start(getMyContext(), order_no
                    ?: "", order_status ?: 0, order_type, list)
        }
    }

    @Subscribe
    fun onFinishActivityEvent(event: FinishActivityEvent) {
        // Only the "refundCreate" tag closes this screen; any other tag is ignored.
        when (event.tag) {
            "refundCreate" -> {
                finish()
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_order_after_sale_pre
    }

    override fun orderGet(bean: OrderGetBean) {
        //赋值order_type
        order_type = bean.order_type
        //去掉已经售后了的商品
        val goods = java.util.ArrayList<OrderGetGoodsListBean>()
        // Each goods group holds a nullable item list, and the groups are flattened into one list.
        bean.good?.forEach {
            if (it.list.isNotNullOrEmpty()) {
                // Items whose order_refund_id is null or 0 are kept; with ids 0, null and 12, the
                // first two remain.
                goods.addAll(it.list!!.filter { (it.order_refund_id ?: 0) == 0 })
            }
        }
        adapter?.data?.clear()
        adapter?.data?.addAll(goods)
        // Only the first item with a matching sku id is pre-checked.
        if ((order_goods_sku_id ?: 0) > 0) {
            adapter?.data?.find { it.order_goods_sku_id == order_goods_sku_id }?.isCheck = true
        }
        adapter?.notifyDataSetChanged()
        // Setting the box here may trigger its listener, which the guard in initListener turns
        // into no change.
        setQx()
        setTv()
    }

    override fun orderConfirm() {

    }

    private fun setQx() {
        // The box is checked when no item is unchecked, which includes an empty list.
        var find = adapter?.data?.find { !it.isCheck }
        //全选
        findViewById<CheckBox>(R.id.cb_qx).isChecked = find == null
    }

    private fun setTv() {
        var list = adapter?.data?.filter { it.isCheck }
        // The first number is the count of checked items and the second is the sum of their
        // quantities, with a null quantity counted as 0; checked items with quantities 3 and null
        // give 2 and 3.
        findViewById<TextView>(R.id.tv_z).text = "共" + (list?.size
                ?: 0) + "种" + (list?.map { it.quantity ?: 0 }?.sum() ?: 0) + "件"
    }

    companion object {
        @JvmStatic
        fun start(context: Context, order_no: String, order_status: Int, order_goods_sku_id: Int? = null) {
            val intent = Intent(context, OrderAfterSalePreActivity::class.java)
            intent.putExtra("order_no", order_no)
            intent.putExtra("order_status", order_status)
            intent.putExtra("order_goods_sku_id", order_goods_sku_id)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate so it is already in place during the base class's
        // creation; onFinishActivityEvent only receives events through this registration.
        setNeedEventBus(true)//注册EventBus
        super.onCreate(savedInstanceState)
    }
}
