/*
 * Shows a shipment's tracking timeline: a recipient row, the carrier's trace entries, then pickup
 * and order-placed rows built from passed-in times. It gets its data in one of two ways: the first
 * start overload passes the delivery bean as JSON with the times and order status, while the
 * second passes only an order number and identity, so initData fetches the order and the presenter
 * answers through orderGet. Both paths feed the same formatList into the adapter's data list. The
 * copy button reads whatever tracking number tv_dh shows at click time.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderLogisticsAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetDeliveryBean
import com.dalleza.haochang.app.manufacturer.order.present.OrderLogisticsPresenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderLogisticsView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.SoftInputUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.myrecyclerview.XRecyclerView

import java.text.SimpleDateFormat
import java.util.Date

class OrderLogisticsActivity : BaseAppActivity(), OrderLogisticsView {

    /**
     * order_no and userIdentity are filled only by the second start overload; order_status, the
     * two time texts and bean are filled only by the first, so on each path the other group keeps
     * its defaults or null.
     */
    private var order_no: String? = ""
    private val presenter = OrderLogisticsPresenter(this)
    private var bean: OrderGetDeliveryBean? = null
    private var pay_time_text: String? = ""
    private var delivery_time_text: String? = ""
    private var adapter: OrderLogisticsAdapter? = null
    private var order_status: Int? = 0
    private var userIdentity = ""

    companion object {
        /**
         * The bean is sent as a JSON string and left out when null, in which case the activity
         * opens with empty company and number fields and only the two time rows.
         */
        @JvmStatic
        fun start(
            context: Context,
            order_status: Int,
            pay_time_text: String,
            delivery_time_text: String,
            orderGetDeliveryBean: OrderGetDeliveryBean?
        ) {
            val intent = Intent(context, OrderLogisticsActivity::class.java)
            if (orderGetDeliveryBean != null) {
                intent.putExtra("bean", JsonUtil.toJson(orderGetDeliveryBean))
            }
            intent.putExtra("order_status", order_status)
            intent.putExtra("pay_time_text", pay_time_text)
            intent.putExtra("delivery_time_text", delivery_time_text)
            context.startActivity(intent)
        }

        /**
         * With no bean, status or times in this intent, getIntExtra gives order_status 0 and the
         * time texts stay null.
         */
        @JvmStatic
        fun start(
            context: Context,
            order_no: String,
            userIdentity: String
        ) {
            val intent = Intent(context, OrderLogisticsActivity::class.java)
            intent.putExtra("order_no", order_no)
            intent.putExtra("userIdentity", userIdentity)
            context.startActivity(intent)
        }
    }

    /**
     * Fills the fields from the intent; initView expects this to have run first, since it reads
     * bean straight away.
     */
    override fun getIntentData() {
        order_no = intent?.getStringExtra("order_no")
        userIdentity = intent?.getStringExtra("userIdentity") ?: ""
        order_status = intent?.getIntExtra("order_status", 0)
        pay_time_text = intent?.getStringExtra("pay_time_text")
        delivery_time_text = intent?.getStringExtra("delivery_time_text")
        intent?.getStringExtra("bean")?.apply {
            bean =
                JsonUtil.json2Bean(this, OrderGetDeliveryBean::class.java)
        }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("物流信息")
        findViewById<TextView>(R.id.tv_kd).text = bean?.freight_company
        findViewById<TextView>(R.id.tv_dh).text = bean?.delivery_number
        adapter = OrderLogisticsAdapter(getMyContext())
        // On the second start path bean is still null here, so the list stays empty until orderGet
        // fills it.
        bean?.let {
            adapter?.data?.addAll(formatList(it))
        }
        findViewById<XRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(getMyContext(), RecyclerView.VERTICAL, false)
            adapter = this@OrderLogisticsActivity.adapter
        }
    }

    /**
     * Only the order-number path triggers a request; the choice of presenter call depends on
     * whether userIdentity equals the fixed identity string.
     */
    override fun initData() {
        if (!order_no.isNullOrEmpty()) {
            if (userIdentity == "工厂") {
                presenter.businessOrderGet(order_no ?: "")
            } else {
                presenter.orderGet(order_no ?: "")
            }
        }
    }

    /**
     * Rebuilds the rows when the fetched order has a delivery; with no delivery the screen is left
     * as it was, though this.bean is still overwritten with null.
     */
    override fun orderGet(bean: OrderGetBean) {
        val delivery = bean.delivery
        this.bean = delivery
        delivery?.let {
            findViewById<TextView>(R.id.tv_kd).text = it.freight_company
            findViewById<TextView>(R.id.tv_dh).text = it.delivery_number
            adapter?.data?.clear()
            adapter?.data?.addAll(formatList(it))
            adapter?.notifyDataSetChanged()
        }
    }

    override fun initListener() {
        findViewById<TextView>(R.id.btn_fz).setOnClickListener {
            SoftInputUtil.clipboard(
                getMyContext(),
                findViewById<TextView>(R.id.tv_dh).text.toString()
            )
        }
    }

    override fun setLayout(): Int {
        return R.layout.order_activity_order_logistics
    }

    /**
     * Builds the rows in display order: recipient, each trace entry, then pickup and order-placed
     * rows. With three trace entries, trace_state 3 and a status other than 2, the list is
     * recipient, t0 (icon_yqs), t1 (icon_ysz2 with replaced state), t2, pickup (icon_yfh2), order
     * placed, giving six rows.
     */
    private fun formatList(bean: OrderGetDeliveryBean): MutableList<OrderLogisticsAdapter.OrderLogistics> {
        val result = mutableListOf<OrderLogisticsAdapter.OrderLogistics>()

        val item = OrderLogisticsAdapter.OrderLogistics()
        item.state = "${bean.receiver}   ${bean.mobile}"
        item.station = "${bean.province}${bean.city}${bean.district}${bean.address}"
        item.img = R.drawable.icon_s
        result.add(item)

        // Each trace entry's time is split into a date part and a clock part by getTime, and a
        // null status becomes an empty string.
        bean.trace?.list?.apply {
            for (data in this) {
                result.add(
                    OrderLogisticsAdapter.OrderLogistics(
                        getTime(data.time)[0],
                        getTime(data.time)[1],
                        data.status ?: ""
                    )
                )
            }
        }

        // Trace indexes are shifted by one because index 0 is the recipient row. State 3 writes
        // result[2] only when there are at least two trace entries.
        if (bean.trace?.list.isNullOrEmpty().not()) {
            // result[1] always exists inside this branch, because a non-empty trace list adds at
            // least one row after the recipient row.
            if (bean.trace_state == 2) {
                result[1].img = R.drawable.icon_ysz2
                result[1].state = "运输中"
            } else if (bean.trace_state == 3) {
                result[1].img = R.drawable.icon_yqs
                result.getOrNull(2)?.img = R.drawable.icon_ysz2
                result.getOrNull(2)?.state = "运输中"
            }
        }

        // Status 2 adds only the order-placed row; every other status, including the default 0
        // from the order-number path, adds a pickup row before it.
        if (order_status == 2) {
            val order =
                OrderLogisticsAdapter.OrderLogistics(
                    getTime(pay_time_text)[0],
                    getTime(pay_time_text)[1],
                    "",
                    "已下单"
                )
            order.img = R.drawable.icon_yxd2
            result.add(order)
        } else {
            val order =
                OrderLogisticsAdapter.OrderLogistics(
                    getTime(delivery_time_text)[0],
                    getTime(delivery_time_text)[1],
                    "包裹正在等待揽件",
                    "已揽件"
                )
            // A size of 1 means only the recipient row exists, i.e. there were no trace entries,
            // so the pickup row gets a different icon.
            if (result.size == 1) {
                order.img = R.drawable.icon_ylj2
            } else {
                order.img = R.drawable.icon_yfh2
            }
            result.add(order)

            val order2 =
                OrderLogisticsAdapter.OrderLogistics(
                    getTime(pay_time_text)[0],
                    getTime(pay_time_text)[1],
                    "",
                    "已下单"
                )
            order2.img = R.drawable.icon_yxd2
            result.add(order2)
        }
        return result
    }

    /**
     * Always returns exactly two strings, [month-day, hour:minute], parsed from a yyyy-MM-dd
     * HH:mm:ss value; null or empty input gives two empty strings.
     */
    private fun getTime(time: String?): List<String> {
        val result = mutableListOf<String>()
        result.add("")
        result.add("")
        val sf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val sh = SimpleDateFormat("HH:mm")
        val sw = SimpleDateFormat("MM-dd")
        var date: Date? = null
        if (!time.isNullOrEmpty()) {
            date = sf.parse(time)
        }
        var sTime = ""
        var mTime = ""
        if (date != null) {
            sTime = sw.format(date)
            mTime = sh.format(date)
        }
        result[0] = sTime
        result[1] = mTime
        return result
    }

}
