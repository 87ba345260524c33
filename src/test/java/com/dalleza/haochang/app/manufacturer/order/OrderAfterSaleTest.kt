package com.dalleza.haochang.app.manufacturer.order

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.activity.OrderAfterSaleComplaintActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderAfterSaleDetial2Activity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderAfterSaleDetialActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderAfterSaleListActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderDetailActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderListActivity
import com.dalleza.haochang.app.manufacturer.order.fragment.OrderRefundListFragment
import com.dalleza.haochang.server.J
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.obj
import com.dalleza.haochang.server.objs
import com.dalleza.haochang.server.put
import com.dalleza.haochang.server.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Refunds and returns, from the buyer's request to the factory's answer and the platform appeal. */
class OrderAfterSaleTest : OrderTest() {

    /** The buyer asks back both sweaters of a paid order (a return when [type] is 1); returns the after-sale's id. */
    private fun refund(type: Int, no: String = paid(order(101 to 2))): Int = call("order/refund/create", mapOf("order_no" to no,
        "order_goods_id" to stored(no).objs("skus")[0].int("order_goods_sku_id").toString(), "refund_num" to "2", "refund_type" to "$type",
        "has_receive" to "1", "refund_code" to "11", "refund_desc" to "Quality problem", "user_desc" to "Holes in the sleeves"))["data"].asJsonObject["order_refund_id"].asInt

    private fun after(id: Int): J = store.find("refunds", "order_refund_id", id)!!

    /** Opens an after-sale the way the order screens do, and waits for it. */
    private fun buyerSees(id: Int): Activity {
        OrderAfterSaleDetialActivity.start(host, id, "")
        return next().also { d -> waitUntil("the after-sale") { text(d, R.id.tv_ddbh) == "$id" } }
    }

    private fun factorySees(id: Int): Activity {
        signIn(FACTORY)
        OrderAfterSaleDetial2Activity.start(host, id)
        return next().also { d -> waitUntil("the after-sale") { text(d, R.id.tv_ddbh) == "$id" } }
    }

    /** From an order line the buyer picks goods and quantities; the amount follows (freight only for everything) and the request is stored. */
    @Test
    fun buyerAppliesForARefundOfChosenGoods() {
        signIn()
        val no = paid(order(101 to 2, 102 to 3))
        OrderDetailActivity.start(host, no, "")
        val d = next()
        waitUntil("the order lines") { texts(d).contains("申请退款") }
        click(d.window.decorView, "申请退款")
        val pick = next()
        waitUntil("the goods") { texts(pick).contains("x3") }
        click(pick.window.decorView, "全选")
        click(pick.window.decorView, "下一步")
        val kind = next()
        loaded()
        kind.findViewById<View>(R.id.btn_tk).performClick()
        val form = next()
        loaded()
        assertEquals("457.00", text(form, R.id.ed_tkje)) // 178 + 267 + 12 freight
        form.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1).findViewById<View>(R.id.btn_minus).performClick()
        assertEquals("356.00", text(form, R.id.ed_tkje)) // 178 + 178, not everything: no freight
        click(form.window.decorView, "提交")
        assertEquals("请选择货物状态", toast())
        form.findViewById<View>(R.id.tv_hwzt).performClick()
        choose("未收到货")
        form.findViewById<View>(R.id.tv_sqyy).performClick()
        choose("Not received")
        form.findViewById<EditText>(R.id.ed_bz).setText("Never arrived")
        click(form.window.decorView, "提交")
        waitUntil("the request") { started() }
        val rf = store.all("refunds").single()
        assertEquals(listOf("2", "2", "1", "356.00", "Never arrived"), listOf("refund_type", "has_receive", "refund_code", "refund_amount", "user_desc").map { rf.str(it) })
        assertEquals(listOf(2, 2), rf.objs("items").map { it.int("num") })
        assertEquals(OrderAfterSaleDetialActivity::class.java, next().javaClass)
    }

    /** From the order list's after-sale tab the buyer opens a pending request and withdraws it. */
    @Test
    fun buyerWithdrawsAPendingRefund() {
        signIn()
        val no = paid(order(101 to 2))
        val id = refund(2, no)
        // A line whose colour and size came with the colour alone.
        stored(no).objs("skus")[0].addProperty("goods_spec_text", "Grey")
        OrderListActivity.start(host, 8)
        val list = next() as FragmentActivity
        val page = list.supportFragmentManager.fragments.filterIsInstance<OrderRefundListFragment>().single().requireView()
        waitUntil("the after-sales") { texts(page).contains("查看详情") }
        assertTrue(texts(page).contains("¥89.00")) // the sweater's price, as ordered
        assertTrue(texts(page).containsAll(listOf("Colour：Grey", "Size：")))
        click(page, "查看详情")
        val d = next()
        waitUntil("the after-sale") { text(d, R.id.tv_state) == "工厂处理中" }
        assertEquals("¥190.00", text(d, R.id.tv_price)) // both sweaters: all of the order, with its freight
        click(d.window.decorView, "撤销申请")
        waitUntil("the withdrawal") { d.isFinishing }
        assertEquals(0, after(id).int("status"))
    }

    /** The factory agrees to a return to its address; the buyer sends the waybill; the factory takes the goods and refunds. */
    @Test
    fun returnGoesBackWithAWaybillThenIsRefunded() {
        signIn()
        val no = shipped(paid(order(101 to 2)))
        val id = refund(1, no)
        val f = factorySees(id)
        click(f.window.decorView, "同意退款退货")
        val addresses = next()
        waitUntil("the factory's addresses") { texts(addresses).contains("Wang Fang") }
        click(addresses.window.decorView, "Wang Fang")
        handBack(f, addresses)
        waitUntil("the agreement") { after(id).int("status") == 2 }
        signIn()
        val d = buyerSees(id)
        assertTrue(texts(d).containsAll(listOf("请寄回商品", "Zhejiang Jiaxing Tongxiang 18 Loom Road")))
        click(d.window.decorView, "上传快递单号")
        val send = next()
        click(send.window.decorView, "提交")
        assertEquals("请选择快递公司", toast())
        send.findViewById<View>(R.id.btn_freight_company).performClick()
        val couriers = next()
        waitUntil("the couriers") { texts(couriers).contains("ZTO Express") }
        click(couriers.window.decorView, "ZTO Express")
        click(couriers.window.decorView, "确定")
        handBack(send, couriers)
        send.findViewById<EditText>(R.id.ed_no).setText("ZT5550001")
        click(send.window.decorView, "提交")
        waitUntil("the waybill") { send.isFinishing }
        assertEquals(listOf("ZTO Express", "ZT5550001"), listOf("freight_company", "delivery_number").map { after(id).obj("delivery")!!.str(it) })
        val g = factorySees(id)
        click(g.window.decorView, "延长收货")
        waitUntil("the extension") { !after(id).str("delivery_delay_time").isNullOrEmpty() }
        click(g.window.decorView, "确认收货")
        waitUntil("the refund") { after(id).int("status") == 16 }
        assertEquals(listOf("190.00", "32"), listOf(stored(no).str("refund_amount"), stored(no).str("order_status")))
    }

    /** A return waiting for the factory to take it (status 8) shows when the request was last changed. */
    @Test
    fun returnWaitingForTheFactoryShowsItsDates() {
        signIn()
        val id = refund(1)
        after(id).put("status" to 8)
        val d = buyerSees(id)
        assertEquals("等待工厂收货", text(d, R.id.tv_state))
        assertEquals(after(id).str("update_time")!!.replace(" ", "\n"), text(d, R.id.tv_time2))
    }

    /** The factory rejects with a reason (none is refused); the buyer appeals with a description and a picture. */
    @Test
    fun rejectedRefundIsAppealedToThePlatform() {
        signIn()
        val id = refund(2)
        val f = factorySees(id)
        click(f.window.decorView, "拒绝")
        val reject = next()
        click(reject.window.decorView, "提交")
        assertEquals("说明拒绝买家申请售后的理由", toast())
        reject.findViewById<EditText>(R.id.ed_bz).setText("The goods were worn")
        click(reject.window.decorView, "提交")
        waitUntil("the rejection") { reject.isFinishing }
        assertEquals(listOf("32", "The goods were worn"), listOf(after(id).str("status"), after(id).str("reject_desc")))
        signIn()
        val d = buyerSees(id)
        assertEquals("The goods were worn", text(d, R.id.tv_content))
        click(d.window.decorView, "平台申诉")
        val appeal = next() as OrderAfterSaleComplaintActivity
        appeal.findViewById<EditText>(R.id.ed_bz).setText("They were new")
        click(appeal.window.decorView, "提交")
        assertEquals("请上传图片", toast())
        appeal.chooseAlbumResult(mutableListOf(picture()))
        waitUntil("the upload") { appeal.getDragAdapter()!!.channelList.any { !it.uri.isNullOrEmpty() } }
        click(appeal.window.decorView, "提交")
        waitUntil("the appeal") { appeal.isFinishing }
        assertEquals("They were new", store.all("appeals").single().str("description"))
        val progress = next()
        waitUntil("the appeal's progress") { text(progress, R.id.ed_bz) == "They were new" }
    }

    /** The negotiation history lists each step, and no appeal row while there is none. */
    @Test
    fun historyListsEachStep() {
        signIn()
        val id = refund(2)
        signIn(FACTORY)
        call("business/refund/reject", mapOf("order_refund_id" to "$id", "reject_desc" to "Out of time"))
        signIn()
        click(buyerSees(id).window.decorView, "协商记录")
        val h = next()
        waitUntil("the history") { texts(h).contains("Factory rejected: Out of time") }
        assertTrue(texts(h).contains("Buyer applied for a refund of 190.00: Quality problem"))
        assertFalse(texts(h).contains("用户申请平台介入"))
    }

    /** The old after-sale list shows the orders under after-sale and opens one. */
    @Test
    fun oldAfterSaleListShowsOrdersUnderAfterSale() {
        signIn()
        val id = refund(2)
        order(301 to 5)
        OrderAfterSaleListActivity.start(host)
        val list = next()
        waitUntil("the list") { texts(list).contains("待处理") }
        assertFalse(texts(list).contains("Blue River Denim Ltd."))
        click(list.window.decorView, "查看详情")
        val d = next()
        waitUntil("the after-sale") { text(d, R.id.tv_ddbh) == "$id" }
    }
}
