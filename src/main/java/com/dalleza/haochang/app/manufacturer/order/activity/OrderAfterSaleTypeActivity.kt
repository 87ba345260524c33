/*
 * Lets the user pick an after-sale type for one order. start packs the order number, status, an
 * optional spec type and an optional JSON-encoded list of chosen specs into the intent, and
 * getIntentData decodes them into fields. initView uses those fields to decide which buttons and
 * panels show, and initData asks the presenter to load the order. The presenter's orderGet
 * callback fills the single-spec panel and keeps the bean. A button click forwards to
 * OrderAfterSaleType2Activity with data from both the fields and the bean, and a "refundCreate"
 * FinishActivityEvent closes the screen.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.FinishActivityEvent
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderDetailSpecAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetGoodBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.dalleza.haochang.app.manufacturer.order.present.OrderAfterSaleTypePresenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderAfterSaleTypeView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.myrecyclerview.XRecyclerView

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe

class OrderAfterSaleTypeActivity : BaseAppActivity() , OrderAfterSaleTypeView {

        /**
         * The presenter gets this activity as its view and reports the loaded order back through
         * orderGet.
         */
        private val presenter = OrderAfterSaleTypePresenter(this)

        private var order_no: String? = null

        private var order_status:Int?  = null

        //如果是多规格商品的话，传入选择的规格
        private var list: List<OrderGetGoodsListBean>?  = null

        //1：多规格商品，2：单规格商品
        private var order_type:Int?  = null

        /**
         * Only created for order_type 1; it stays null for every other type.
         */
        private var adapter: OrderDetailSpecAdapter? = null

        /**
         * Null until orderGet runs. A click before that passes -1 as the status and null as the
         * freight.
         */
        private var bean: OrderGetBean? = null
        companion object{
            /**
             * JvmStatic lets Java callers invoke start directly on the class.
             */
            @JvmStatic
            fun start(context: Context, order_no:String, order_status:Int,order_type:Int? = null, list: List<OrderGetGoodsListBean>? = null) {
                val intent = Intent(context, OrderAfterSaleTypeActivity::class.java)
                intent.putExtra("order_no", order_no)
                intent.putExtra("order_status", order_status)
                // If order_type is null the extra is left out. getIntentData then reads -1, so no
                // branch in initView or toOrderAfterSaleType2Activity matches.
                if (order_type != null) {
                    intent.putExtra("order_type", order_type)
                }
                if (list != null) {
                    // The list travels as a JSON string, and getIntentData turns it back into
                    // beans with json2List.
                    intent.putExtra("list", JsonUtil.toJson(list))
                }
                context.startActivity(intent)
            }

        }

        override fun getIntentData() {
            order_no = intent?.getStringExtra("order_no")
            // start always puts this extra, so the -1 default only appears when the activity is
            // launched some other way.
            order_status = intent?.getIntExtra("order_status",-1)
            // This gives -1, not null, when start was called without order_type.
            order_type = intent?.getIntExtra("order_type",-1)
            intent?.getStringExtra("list")?.let {
                list = JsonUtil.json2List(it, OrderGetGoodsListBean::class.java)
            }
        }

        override fun initView() {
            setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
            setTitle("选择售后类型")
            // Statuses 2 and 10 hide the refund-and-return button and leave only the refund
            // button.
            when(order_status){
                2->{//此订单状态下没有退款退货只有退款
                    findViewById<LinearLayout>(R.id.btn_tkth).gone()
                }
                10->{//此订单状态下没有退款退货只有退款
                    findViewById<LinearLayout>(R.id.btn_tkth).gone()
                }
            }
            // Any other value, including -1, leaves the list and both panels as the layout defines
            // them.
            when(order_type){
                1->{//如果是多规格商品的话，页面是规格列表
                    findViewById<XRecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_1).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_dz).visibility = View.GONE
                    adapter = OrderDetailSpecAdapter(myContext)
                    findViewById<XRecyclerView>(R.id.recyclerView).run {
                        layoutManager = LinearLayoutManager(myContext)
                        // Inside run, a bare adapter would mean the XRecyclerView's own property,
                        // so the qualifier picks the activity's field.
                        adapter = this@OrderAfterSaleTypeActivity.adapter
                    }
                    // Clearing and then adding replaces the contents. A null list leaves the
                    // adapter empty.
                    adapter?.data?.clear()
                    adapter?.data?.addAll(list ?: mutableListOf())
                    adapter?.notifyDataSetChanged()
                }
                2->{// 如果是单规格商品的话，页面是单规格数据
                    findViewById<XRecyclerView>(R.id.recyclerView).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_1).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_dz).visibility = View.VISIBLE
                }
            }
        }

        override fun initData() {
            // A missing order number is sent as an empty string.
            presenter.orderGet(order_no ?: "")
        }

        override fun orderGet(bean: OrderGetBean) {
            this.bean = bean
            // Only the entry returned by get2(0) is shown; if that is null, the panel keeps its
            // layout values.
            bean.good?.get2(0)?.let {good->
                if (good.images?.isNotEmpty() == true) {
                    GlideCornerUtil.setHttpCornerImage(myContext, good.images?.get(0), findViewById<ImageView>(R.id.img_goods))
                }
                findViewById<TextView>(R.id.tv_goods_name).text = good.title
                findViewById<TextView>(R.id.tv_jgfs).text = good.produce_type_text
                findViewById<TextView>(R.id.tv_jglx).text = good.produce_kind_text
                findViewById<TextView>(R.id.tv_djjg).text = good.sell_price
                // A null quantity sets null text instead of "null".
                findViewById<TextView>(R.id.tv_jgsl).text = good.quantity?.toString()
                findViewById<TextView>(R.id.tv_qwjq).text = good.lead_time
            }
        }

        override fun initListener() {
            // Refund sends type code 2, and refund-and-return below sends 1.
            findViewById<LinearLayout>(R.id.btn_tk).setOnClickListener {//退款
                toOrderAfterSaleType2Activity(2)
            }
            findViewById<LinearLayout>(R.id.btn_tkth).setOnClickListener {//退款退货
                toOrderAfterSaleType2Activity(1)
            }
        }

        private fun toOrderAfterSaleType2Activity(type:Int){
            // Multi-spec orders pass the selected spec list, while single-spec orders pass the
            // order's first goods entry as dzBean. For any other order_type, a click does nothing.
            when(order_type){
                1->{//如果是多规格商品的话
                    OrderAfterSaleType2Activity.start(
                        myContext,
                        type,
                        order_no,
                        bean?.order_status ?: -1,
                        bean?.freight_amount,
                        order_type,
                        list
                    )
                }
                2->{//如果是单规格商品的话
                    OrderAfterSaleType2Activity.start(
                        myContext,
                        type,
                        order_no,
                        bean?.order_status ?: -1,
                        bean?.freight_amount,
                        order_type,
                        dzBean = bean?.good?.get2(0)
                    )
                }
            }
        }

        override fun setLayout(): Int {
            return R.layout.order_activity_after_sale_type
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            // The flag is set before super.onCreate runs. onFinishActivityEvent relies on event
            // bus registration to receive events.
            setNeedEventBus(true)
            super.onCreate(savedInstanceState)

        }

        @Subscribe
        fun onFinishActivityEvent(event: FinishActivityEvent) {
            // Events with any other tag are ignored.
            if (event.tag == "refundCreate") {
                finish()
            }
        }

    }
