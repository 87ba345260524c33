/*
 * Lets the user choose which goods of an order to request after-sale service for. The start helper
 * packs the order number, status and an optional SKU id into the intent, getIntentData reads them
 * back, and initData asks the presenter for the order. The orderGet callback fills the list with
 * goods that have no refund yet and pre-checks the matching SKU. Item check clicks and the
 * select-all box keep each other and the "共N种M件" total in step. Next hands the checked goods to
 * the type screen, and a "refundCreate" finish event closes this page.
 */
package com.zalvolio.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.event.FinishActivityEvent
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderDetailSpecAdapter
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetBean
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.zalvolio.haochang.app.manufacturer.order.present.OrderDetailPresenter
import com.zalvolio.haochang.app.manufacturer.order.view.OrderDetailView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.haochang.base.wedgit.WTextView

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe

/**
 * 售后选择商品页
 */
class OrderAfterSalePreActivity : BaseActivity(), OrderDetailView {

    private val present = OrderDetailPresenter(this)
    private var adapter: OrderDetailSpecAdapter? = null

    //订单编号
    private var order_no: String? = null

    //订单状态
    private var order_status: Int? = null

    private var order_type: Int? = null

    private var order_goods_sku_id: Int? = null

    override fun getIntentData() {
        order_no = intent?.getStringExtra("order_no")
        // A missing extra yields -1 here, not null.
        order_status = intent?.getIntExtra("order_status", -1)
        // A null SKU from start also reads back as -1, which the check in orderGet treats as no
        // preselection.
        order_goods_sku_id = intent?.getIntExtra("order_goods_sku_id", -1)
    }

    override fun initView() {
        toolbarStyle = MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE
        title = "选择售后的商品"

        adapter = OrderDetailSpecAdapter(myContext, object : OrderDetailSpecAdapter.OnClick {
            override fun onAfterSale(order_no: String, order_goods_sku_id: Int) {

            }

            override fun onAfterSaleDetail(order_refund_id: Int) {

            }

            override fun onCheckClick() {
                setQx()
                setTv()
            }
        })
        adapter?.uiType = "展示选择按钮"
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(myContext)
            // Guards against stacking a second divider if this setup runs again on the same
            // RecyclerView.
            if (itemDecorationCount == 0) {
                addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 5, R.color.cffffff))
            }
            adapter = this@OrderAfterSalePreActivity.adapter
        }
    }

    override fun initData() {
        present.orderGet(order_no.orEmpty())
    }

    override fun orderGet(bean: OrderGetBean) {
        order_type = bean.order_type

        // 只保留未申请过售后的商品
        val list = mutableListOf<OrderGetGoodsListBean>()
        bean.good?.forEach {
            if (it.list.isNotNullOrEmpty()) {
                list.addAll(it.list.orEmpty().filter {
                    // Elvis binds tighter than ==, so this is (order_refund_id ?: 0) == 0: goods
                    // with a null or 0 refund id are kept.
                    it.order_refund_id ?: 0 == 0
                })
            }
        }
        // Clearing first makes a repeated response replace the rows rather than append to them.
        adapter?.data?.clear()
        adapter?.data?.addAll(list)

        // Only the first row with that SKU id is pre-checked, since find stops at the first match.
        if ((order_goods_sku_id ?: 0) > 0) {
            adapter?.data?.find {
                it.order_goods_sku_id == order_goods_sku_id
            }?.isCheck = true
        }

        adapter?.notifyDataSetChanged()
        setQx()
        setTv()
    }

    override fun orderConfirm() {}

    /**
     * An empty or missing list gives true, because none over no items is true, so the box shows
     * checked.
     */
    private fun setQx() {
        findViewById<CheckBox>(R.id.cb_qx)?.isChecked =
                adapter?.data?.none {
                    !it.isCheck
                } ?: true
    }

    private fun setTv() {
        val list = adapter?.data?.filter {
            it.isCheck
        }

        // With two checked rows of quantity 3 and 1 this reads "共2种4件"; a null quantity counts as
        // 0.
        findViewById<TextView>(R.id.tv_z)?.text = "共" + (list?.size ?: 0) + "种" + (list?.sumOf { it.quantity ?: 0 } ?: 0) + "件"
    }

    override fun initListener() {
        // Fires on every change of checked state. A change made by setQx already matches the
        // items and is skipped; any other change is copied onto every item.
        findViewById<CheckBox>(R.id.cb_qx)?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked == (adapter?.data?.none { !it.isCheck } ?: true)) return@setOnCheckedChangeListener
            adapter?.data?.forEach {
                it.isCheck = isChecked
            }
            // setQx is not needed afterwards, because the box already matches every item.
            adapter?.notifyDataSetChanged()
            setTv()
        }

        findViewById<WTextView>(R.id.btn_next)?.setOnClickListener {
            val list = adapter?.data?.filter {
                it.isCheck
            }?.toMutableList()
            // A null status is sent as 0, and order_type stays null until orderGet has run. The
            // list is passed even when nothing is checked.
            OrderAfterSaleTypeActivity.start(myContext, order_no.orEmpty(), order_status ?: 0, order_type, list)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before the base onCreate runs, so it is already in place during that
        // call.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    override fun setLayout(): Int {
        return R.layout.activity_order_after_sale_pre
    }

    //售后申请完成 关闭页面
    @Subscribe
    fun onFinishActivityEvent(event: FinishActivityEvent) {
        // Other tags are ignored, so only this tag closes the page.
        if (event?.tag == "refundCreate") {
            finish()
        }
    }

    companion object {
        //订单编号 订单状态 跳转携带的商品skuid
        @JvmStatic
        fun start(context: Context, order_no: String, order_status: Int, order_goods_sku_id: Int? = null) {
            val intent = Intent(context, OrderAfterSalePreActivity::class.java)
            intent.putExtra("order_no", order_no)
            intent.putExtra("order_status", order_status)
            // The cast selects the putExtra overload that accepts a null value, which getIntExtra
            // later reads as -1.
            intent.putExtra("order_goods_sku_id", order_goods_sku_id as Serializable?)
            context.startActivity(intent)
        }
    }
}
