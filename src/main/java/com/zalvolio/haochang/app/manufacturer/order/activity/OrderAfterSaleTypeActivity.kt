/*
 * Lets the user pick an after-sale type for an order and forwards that choice to
 * OrderAfterSaleType2Activity. The order number, status and type arrive as intent extras, along
 * with an optional goods list sent as JSON. initView shows either a goods list (type 1) or a
 * single-good card (type 2). For type 2, initData asks the presenter for the order, and its
 * orderGet callback fills the card and keeps the bean. The two buttons pass the chosen type on
 * together with either the intent list or the loaded bean's first good, and a FinishActivityEvent
 * tagged "refundCreate" closes the screen.
 */
package com.zalvolio.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.event.FinishActivityEvent
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderDetailSpecAdapter
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetBean
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.zalvolio.haochang.app.manufacturer.order.present.OrderAfterSaleTypePresenter
import com.zalvolio.haochang.app.manufacturer.order.view.OrderAfterSaleTypeView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.util.get2
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.wedgit.MyToolBar

import kotlinx.android.synthetic.main.order_activity_after_sale_type.*

import org.greenrobot.eventbus.Subscribe

class OrderAfterSaleTypeActivity : BaseActivity(), OrderAfterSaleTypeView {
    
    
    private var order_no: String? = null
    private var order_status: Int? = null
    private var order_type: Int? = null
    private var adapter: OrderDetailSpecAdapter? = null
    private var bean: OrderGetBean? = null
    private var list: List<OrderGetGoodsListBean>? = null
    private val presenter = OrderAfterSaleTypePresenter(this)
    override fun getIntentData() {
        order_no = intent?.getStringExtra("order_no")
        // A missing extra reads as -1, which matches no branch in initView, initData or
        // toOrderAfterSaleType2Activity; start leaves order_type out when it is null, so that case
        // ends up here.
        order_status = intent?.getIntExtra("order_status",-1)
        order_type = intent?.getIntExtra("order_type",-1)

       // The list travels as a JSON string written by start and is parsed back here; without this
       // extra, list stays null and the type 1 adapter gets an empty list.
       intent?.getStringExtra("list")?.let {
           list = JsonUtil.json2List(it, OrderGetGoodsListBean::class.java)
       }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("选择售后类型")
        // Statuses 2 and 10 both hide btn_tkth, which leaves only btn_tk (type 2) available.
        if (order_status == 2){
            gone(btn_tkth)
        }else if (order_status == 10){
            gone(btn_tkth)
        }
        // Type 1 shows every good from the intent list, and type 2 shows one good that orderGet
        // fills in later; any other value keeps the layout's default visibility.
        when(order_type){
            1->{
                recyclerView.visibility = View.VISIBLE
                ll_1.visibility = View.GONE
                ll_dz.visibility = View.GONE

                adapter = OrderDetailSpecAdapter(myContext)
                recyclerView.layoutManager = LinearLayoutManager(myContext)
                recyclerView.adapter = adapter
                adapter?.data?.clear()
                adapter?.data?.addAll(list ?: ArrayList())
                adapter?.notifyDataSetChanged()

            }
            2->{
                recyclerView.visibility = View.GONE
                ll_1.visibility = View.VISIBLE
                ll_dz.visibility = View.VISIBLE
            }
        }

    }

    override fun initData() {
        when(order_type){
            // Only type 2 fetches the order, and a null order number is sent as an empty string.
            2-> presenter.orderGet(order_no ?: "")
        }
    }

    override fun orderGet(bean: OrderGetBean) {
        // Kept so the button handlers can forward the loaded order's status and first good.
        this.bean = bean
        // Only the good at index 0 fills the card; a null good list leaves every view unchanged.
        val item = bean.good?.let { get2(it, 0) }
        item?.let {
            // The image loads only when the list has at least one entry, so an empty or null list
            // leaves img_goods as it was.
            if(!it.images.isNullOrEmpty()){
                GlideCornerUtil.setHttpCornerImage(myContext,it.images!![0],img_goods)
            }
            tv_goods_name.text = it.title
            tv_jgfs.text = it.produce_type_text
            tv_jglx.text = it.produce_kind_text
            tv_djjg.text = it.sell_price
            // A null quantity sets null text instead of the string "null".
            tv_jgsl.text = it.quantity?.toString()
            tv_qwjq.text = it.lead_time
        }
    }

    override fun initListener() {
        btn_tk.setOnClickListener {
            toOrderAfterSaleType2Activity(2)
        }
        btn_tkth.setOnClickListener {
            toOrderAfterSaleType2Activity(1)
        }
    }


    /**
     * btn_tk passes type 2 and btn_tkth passes type 1. Type 1 orders hand over the intent list.
     * Type 2 orders hand over the first loaded good. Type 1 passes the intent status; for type 2,
     * bean is only set by orderGet, so before it loads the status passed is -1.
     */
    private fun toOrderAfterSaleType2Activity(type: Int){
        // Order types other than 1 and 2 open nothing.
        when(order_type){
            1->{
                OrderAfterSaleType2Activity.start(myContext,type,order_no,order_status ?: -1,order_type,list,null)
            }
            2->{
                OrderAfterSaleType2Activity.start(myContext,type,order_no,this.bean?.order_status ?: -1,order_type,null,this.bean?.good?.let { get2(it,0) })
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.order_activity_after_sale_type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already true while the base class's onCreate
        // runs.
        isNeedEventBus = true
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onFinishActivityEvent(event: FinishActivityEvent){
        // Only the "refundCreate" tag closes this screen, and other tags are ignored.
        when(event.tag){
            "refundCreate"->{
                finish()
            }
        }
    }



    companion object {



        @JvmStatic
        fun start(context: Context,order_no: String,order_status: Int,order_type: Int? = null,list: List<OrderGetGoodsListBean>? = null) {
            val intent = Intent(context, OrderAfterSaleTypeActivity::class.java).apply {
                putExtra("order_no",order_no)
                putExtra("order_status",order_status)
                // Leaving out a null order_type makes getIntentData read it as -1.
                if (order_type != null){
                    putExtra("order_type",order_type)
                }
                if (list != null){
                    putExtra("list",JsonUtil.toJson(list))
                }
            }
            context.startActivity(intent)
        }
    }
}
