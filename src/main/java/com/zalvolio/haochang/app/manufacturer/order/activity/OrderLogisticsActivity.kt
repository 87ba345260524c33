/*
 * Shows a parcel's logistics timeline from a delivery bean that the caller passes as a JSON extra.
 * start serializes the bean, getIntentData decodes it together with the order status and the two
 * time strings, and initView fills in the courier and number fields and loads the adapter with
 * formatList's rows. initView reads what getIntentData stored, so it relies on that call having
 * come first. The list is built once and is not refreshed afterwards.
 */
package com.zalvolio.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderLogisticsAdapter
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetDeliveryBean
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.util.SoftInputUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.myrecyclerview.XRecyclerView

import java.text.SimpleDateFormat

class OrderLogisticsActivity : BaseActivity() {

    private var order_status: Int? = null
    private var pay_time_text: String? = null
    private var delivery_time_text: String? = null
    private var bean: OrderGetDeliveryBean? = null
    private var adapter: OrderLogisticsAdapter?=null

    override fun getIntentData() {
        // A missing extra reads as 0, which formatList treats like any status other than 2.
        order_status = intent?.getIntExtra("order_status",0)
        pay_time_text = intent?.getStringExtra("pay_time_text")
        delivery_time_text = intent?.getStringExtra("delivery_time_text")
        // Without a bean the adapter stays empty and both text fields show nothing.
        intent?.getStringExtra("bean")?.let {
            bean = JsonUtil.json2Bean(it,OrderGetDeliveryBean::class.java)
        }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("物流信息")
        findViewById<TextView>(R.id.tv_kd).text = bean?.freight_company
        findViewById<TextView>(R.id.tv_dh).text = bean?.delivery_number
        adapter = OrderLogisticsAdapter(myContext)
        bean?.let {
            // Rows are added straight into the adapter's data before it is attached, so no notify
            // call is needed.
            adapter?.data?.addAll(formatList(it))
        }
        findViewById<XRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(myContext,LinearLayoutManager.VERTICAL,false)
            adapter = this@OrderLogisticsActivity.adapter
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        findViewById<TextView>(R.id.btn_fz).setOnClickListener {
            // Copies whatever the number field currently shows, which is the bean's
            // delivery_number.
            SoftInputUtil.clipboard(myContext,findViewById<TextView>(R.id.tv_dh).text.toString())
        }
    }

    override fun setLayout(): Int {
        return R.layout.order_activity_order_logistics
    }

    /**
     * Rows run from top to bottom: first the recipient and address, then the trace entries, then
     * the shipped row (unless status is 2) and finally the order-placed row. For example, two
     * trace entries with trace_state 3 and order_status 1 give five rows: address, newest trace
     * with icon_yqs, the older trace relabelled as in transit, shipped, then ordered.
     */
    private fun formatList(bean :OrderGetDeliveryBean) :MutableList<OrderLogisticsAdapter.OrderLogistics>{
        val list = mutableListOf<OrderLogisticsAdapter.OrderLogistics>()
        list.add(OrderLogisticsAdapter.OrderLogistics().apply {
            state = bean.receiver + "   " + bean.mobile
            station = "" + bean.province + bean.city + bean.district + bean.address
            img = R.drawable.icon_s
        })


        // Reversed so that the last entry in the trace list appears directly under the address
        // row.
        val items = bean.trace?.list?.reversed()
        items?.map { OrderGetDeliveryTraceListBean->
            val time = getTime(OrderGetDeliveryTraceListBean.time)
            list.add(OrderLogisticsAdapter.OrderLogistics(
                time[0],
                time[1],
                OrderGetDeliveryTraceListBean.status ?: ""))
        }

        // Index 1 is always the first trace row here, because the address row sits at index 0 and
        // the list is not empty.
        if (!items.isNullOrEmpty()){
            if (bean.trace_state == 2){
                list[1].img = R.drawable.icon_ysz2
                list[1].state = "运输中"
            }else if(bean.trace_state == 3){
                list[1].img = R.drawable.icon_yqs
                // getOrNull is used because a single trace entry leaves no third row to relabel.
                list.getOrNull(2)?.state = "运输中"

            }
        }

        if (order_status == 2){
            val date = getTime(pay_time_text)
            list.add(OrderLogisticsAdapter.OrderLogistics(
                date[0],
                date[1],
                "",
                "已下单").apply {
                img = R.drawable.icon_yxd2
            })
        }else{
            val date = getTime(delivery_time_text)
            val logistics = OrderLogisticsAdapter.OrderLogistics(
                date[0],
                date[1],
                "包裹正在等待揽件",
                "已发货")
            // A size of 1 means no trace rows were added, so the shipped row is the newest and
            // gets the highlighted icon.
            if (list.size == 1){
                logistics.img = R.drawable.icon_ylj2
            }
            list.add(logistics)

            val date2 = getTime(pay_time_text)
            list.add(OrderLogisticsAdapter.OrderLogistics(
                date2[0],
                date2[1],
                "",
                "已下单"))
        }
        return list
    }

    /**
     * Returns a two-item list: month-day first, then hour-minute, both taken from a "yyyy-MM-dd
     * HH:mm:ss" string. Null or empty input gives two empty strings, so the row shows no time.
     */
    private fun getTime(str:String?) :MutableList<String> {
        val list = mutableListOf<String>()
        list.add("")
        list.add("")

        var time0 = ""
        var time1 = ""
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val df2 = SimpleDateFormat("HH:mm")
        val df3= SimpleDateFormat("MM-dd")
        if (str?.length ?: 0 > 0){
            val date = df.parse(str ?: "")
            date?.let {
                time0 = df3.format(date)
                time1 = df2.format(date)
            }
        }
        list[0] = time0
        list[1] = time1
        return list
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            order_status: Int,
            pay_time_text: String,
            delivery_time_text: String,
            orderGetDeliveryBean: OrderGetDeliveryBean?) {
            val intent = Intent(context, OrderLogisticsActivity::class.java)
            orderGetDeliveryBean?.let {
                intent.putExtra("bean", JsonUtil.toJson(it))
            }
            intent.putExtra("order_status",order_status)
            intent.putExtra("pay_time_text",pay_time_text)
            intent.putExtra("delivery_time_text",delivery_time_text)
            context.startActivity(intent)
        }
    }
}
