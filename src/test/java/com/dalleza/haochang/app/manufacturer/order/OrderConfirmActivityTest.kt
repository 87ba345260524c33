package com.dalleza.haochang.app.manufacturer.order

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.activity.OrderCheckstandActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderConfirmActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderDzCreateResultActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderListActivity
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.str
import com.dalleza.haochang.server.wallet
import com.dalleza.haochang.wxapi.WXPayResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Confirming an order, its coupon and wallet, the checkout and the results. */
class OrderConfirmActivityTest : OrderTest() {

    /** A spot line the way the goods screen and the cart hand it on (sell_price is the line's total). */
    private fun line(factory: Int, goods: Int, sku: Int, qty: Int, price: Double) = OrderGetGoodsListBean(factory_id = factory, goods_id = goods,
        goods_sku_id = sku, quantity = qty, sell_price = "%.2f".format(price * qty), original_sell_price = "$price")

    private fun spot(factory: Int, vararg lines: OrderGetGoodsListBean) = OrderConfirmFactory(type = 0, company_name = "Factory $factory",
        factory_id = factory, ddze = lines.sumOf { it.sell_price!!.toDouble() }, goodsList2 = lines.toMutableList())

    /** What the goods screen's custom booking hands on. */
    private fun custom(price: String) = OrderConfirmFactory(type = 1, company_name = "Sunrise Knitting Co.", factory_id = 2, goods_id = 1,
        title = "Merino crew-neck sweater", jgfs = "Line", jglx = "Bulk", djjg = price, jgsl = "500", qwjq = "15", produce_detail_id = 11, produce_type = 1, produce_kind = 1)

    private fun confirm(type: Int, vararg data: OrderConfirmFactory, fromCart: Int = 0): Activity {
        OrderConfirmActivity.start(host, type, data.toList(), fromCart)
        return next()
    }

    private fun submitted(c: Activity): Activity {
        click(c.window.decorView, "提交订单")
        waitUntil("the order") { c.isFinishing }
        return next()
    }

    /** A spot order from the goods screen: default address, freight, the best coupon, the wallet and a remark, stored as shown. */
    @Test
    fun spotOrderIsStoredAsConfirmedThenGoesToTheCheckout() {
        signIn()
        val c = confirm(0, spot(2, line(2, 1, 101, 2, 89.0), line(2, 2, 201, 1, 159.0)))
        waitUntil("the totals") { text(c, R.id.tv_ze) == "¥319.00" } // 337 + 12 freight - 10 coupon - 20 wallet
        assertEquals(listOf("Li Ming", "¥337.00", "¥12.00", "-¥10.00"), listOf(R.id.tv_name, R.id.tv_goods_price, R.id.tv_yf_price, R.id.tv_yhq).map { text(c, it) })
        c.findViewById<View>(R.id.rl_ly).performClick()
        val remark = next()
        remark.findViewById<EditText>(R.id.ed_ly).setText("Pack in pairs")
        click(remark.window.decorView, "确定")
        handBack(c, remark)
        val pay = submitted(c)
        val o = store.all("orders").single()
        assertEquals(listOf("337.00", "12.00", "10.00", "20.00", "319.00", "Pack in pairs"),
            listOf("order_amount", "freight_amount", "coupon_amount", "remain_amount", "pay_amount", "user_remark").map { o.str(it) })
        assertEquals(0.0, store.user(1)!!.wallet("remain"), 0.0)
        assertEquals(1, store.find("user_coupons", "id", 1)!!.int("used"))
        assertEquals(OrderCheckstandActivity::class.java, pay.javaClass)
        assertEquals(listOf("¥ 319.00", "订单编号：${o.str("order_no")}"), listOf(text(pay, R.id.tv_total), text(pay, R.id.tv_order_no)))
    }

    /** A custom order: the offer times the quantity plus the base freight; it waits for the factory to accept. */
    @Test
    fun customOrderIsSubmittedForTheFactoryToAccept() {
        signIn()
        val c = confirm(1, custom("70"))
        waitUntil("the total") { text(c, R.id.tv_ze) == "¥35012.00" }
        val result = submitted(c)
        val o = store.all("orders").single()
        assertEquals(listOf(0, 2), listOf(o.int("order_status"), o.int("order_type")))
        assertEquals("35000.00", o.str("order_amount"))
        assertEquals("订单提交成功！", text(result, R.id.tv_result))
    }

    /** Refusals: an offer under the factory's lowest price, then no address to deliver to. */
    @Test
    fun confirmRefusesALowOfferAndAMissingAddress() {
        signIn()
        val c = confirm(1, custom("50"))
        waitUntil("the freight") { text(c, R.id.tv_ze) == "¥25012.00" }
        click(c.window.decorView, "提交订单")
        waitUntil("the refusal") { toast() == "出价不能低于 60.00" }
        store.col("addresses").remove(0)
        val d = confirm(0, spot(2, line(2, 1, 101, 2, 89.0)))
        waitUntil("the address") { text(d, R.id.tv_name) == "请添加收货地址" }
        click(d.window.decorView, "提交订单")
        assertEquals("请选择地址", toast())
        assertTrue(store.all("orders").isEmpty())
    }

    /** From the cart, goods of two factories: each factory's freight, one order each under a parent number, the cart emptied. */
    @Test
    fun cartOrderSplitsPerFactoryEachWithItsFreight() {
        signIn()
        call("cart/cart/add", mapOf("detail" to """[{"goods_sku_id":101,"quantity":2},{"goods_sku_id":301,"quantity":5}]"""))
        val c = confirm(0, spot(2, line(2, 1, 101, 2, 89.0)), spot(3, line(3, 3, 301, 5, 69.0)), fromCart = 1)
        waitUntil("the totals") { text(c, R.id.tv_ze) == "¥513.00" } // 523 + 12 + 8 - 10 - 20
        assertEquals("¥20.00", text(c, R.id.tv_yf_price))
        val pay = submitted(c)
        val orders = store.all("orders")
        assertEquals(listOf("12.00" to "10.00", "8.00" to "0.00"), orders.map { it.str("freight_amount") to it.str("coupon_amount") })
        assertEquals("订单编号：${orders[0].str("parent_order_no")}", text(pay, R.id.tv_order_no))
        assertEquals("¥ 513.00", text(pay, R.id.tv_total))
        assertTrue(store.where("carts") { it.int("user_id") == 1 }.isEmpty())
    }

    /** The wallet screen: leaving the balance unused holds, also when the screen is opened again and left as it is. */
    @Test
    fun walletChoiceHoldsUntilChanged() {
        signIn()
        val c = confirm(0, spot(2, line(2, 1, 101, 2, 89.0)))
        waitUntil("the totals") { text(c, R.id.tv_ze) == "¥160.00" } // 178 + 12 - 10 - 20
        repeat(2) { time ->
            c.findViewById<View>(R.id.btn_qbye).performClick()
            val w = next()
            assertEquals("使用￥20.0余额支付", text(w, R.id.radio_2))
            if (time == 0) w.findViewById<RadioButton>(R.id.radio_1).performClick()
            click(w.window.decorView, "确定")
            handBack(c, w)
            assertEquals("¥180.00", text(c, R.id.tv_ze))
        }
        submitted(c)
        assertEquals("0.00", store.all("orders").single().str("remain_amount"))
        assertEquals(20.0, store.user(1)!!.wallet("remain"), 0.0)
    }

    /** The coupon picker lists what fits this order and what doesn't; taking the coupon off sets the total and leaves it unused. */
    @Test
    fun couponPickerSplitsCouponsAndTheChoiceSetsTheTotal() {
        signIn()
        call("discount/coupon/draw", mapOf("id" to "2"))
        val c = confirm(0, spot(2, line(2, 1, 101, 2, 89.0)))
        waitUntil("the coupon") { text(c, R.id.tv_yhq) == "-¥10.00" }
        c.findViewById<View>(R.id.btn_yhq).performClick()
        val pick = next()
        waitUntil("the coupons") { text(pick, R.id.tv_unuse) == "不可用优惠券（1）" }
        assertEquals("可用优惠券（1）", text(pick, R.id.tv_use))
        assertTrue(texts(pick).containsAll(listOf("10 off orders over 100", "Sunrise: 30 off over 300")))
        pick.findViewById<View>(R.id.recyclerView1).findViewById<View>(R.id.cb).performClick()
        click(pick.window.decorView, "确定")
        handBack(c, pick)
        assertEquals(listOf("-¥0.00", "¥170.00"), listOf(text(c, R.id.tv_yhq), text(c, R.id.tv_ze)))
        submitted(c)
        assertEquals("0.00", store.all("orders").single().str("coupon_amount"))
        assertEquals(0, store.find("user_coupons", "id", 1)!!.int("used"))
    }

    /** Alipay, WeChat and UnionPay each answer without paying: the order stays unpaid. */
    @Test
    fun eachPaymentWayLeavesTheOrderUnpaid() {
        signIn()
        val no = order(101 to 2)
        OrderCheckstandActivity.start(host, 190.0, no, "Li Ming", "13800000001", "9 Market Street")
        val pay = next()
        assertEquals("¥ 190.00", text(pay, R.id.tv_total))
        fun payWith(way: String) {
            val shown = ShadowToast.shownToastCount()
            click(pay.window.decorView, way)
            click(pay.window.decorView, "去支付")
            waitUntil("the $way answer") { ShadowToast.shownToastCount() > shown || started() }
        }
        payWith("支付宝")
        payWith("微信")
        assertEquals("请安装微信", toast())
        pause()
        payWith("云闪付")
        handBack(pay, next())
        assertEquals("支付失败", toast())
        assertEquals(listOf(1, 0, 3), listOf("order_status", "pay_status", "pay_type").map { stored(no).int(it) })
        assertTrue(!pay.isFinishing)
    }

    /** The paid result (as the WeChat callback opens it): the rebate, recommended factories, and on to the paid orders. */
    @Test
    fun paidResultShowsRebateAndFactoriesThenThePaidOrders() {
        signIn()
        WXPayResultActivity.start(host, WXPayResultActivity.TYPE_ZFCG, 5.0)
        val r = next()
        waitUntil("the factories") { texts(r).contains("Sunrise Knitting Co.") }
        assertEquals(listOf("支付成功", "5.00元返利已发放至钱包中"), listOf(text(r, R.id.tv_result), text(r, R.id.tv_remain)))
        click(r.window.decorView, "查看订单")
        val orders = nextStarted()!!
        assertEquals(OrderListActivity::class.java.name to 2, orders.component!!.className to orders.getIntExtra("type", -1))
    }

    /** The old custom-order result leads to the order list. */
    @Test
    fun oldCustomOrderResultLeadsToTheOrders() {
        OrderDzCreateResultActivity.start(host)
        val r = next()
        assertTrue(texts(r).contains("下单成功"))
        click(r.window.decorView, "查看订单")
        assertEquals(OrderListActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}
