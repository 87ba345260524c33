/*
 * Exercises the order list screen for the buyer and, with the 工厂 flag, for the factory. Each
 * status tab is an OrderListFragment, keyed by an int type argument that page() uses to find that
 * tab's view. Orders are placed and paid through OrderTest's API helpers before the list is opened
 * from host. Rows are checked by their visible text, and each action is checked in the store or on
 * the screen it starts.
 */
package com.dalleza.haochang.app.manufacturer.order

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.activity.OrderDetailActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderListActivity
import com.dalleza.haochang.app.manufacturer.order.fragment.OrderListFragment
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The buyer's and the factory's order lists. */
class OrderListActivityTest : OrderTest() {

    /** The list page of one status tab. */
    private fun page(a: Activity, status: Int): View = (a as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<OrderListFragment>().first { it.requireArguments().getInt("type") == status }.requireView()

    /** The buyer's orders, all and by status; a paid order reminds the factory, an unpaid one goes to the checkout. */
    @Test
    fun buyerSeesOrdersByStatusAndActsOnThem() {
        signIn()
        val paid = paid(order(101 to 2))
        val unpaid = order(301 to 5)
        // -1 opens the list on the tab of all orders, the page whose type argument is -1.
        OrderListActivity.start(host, -1)
        val list = next()
        val all = page(list, -1)
        waitUntil("the orders") { texts(all).containsAll(listOf("Sunrise Knitting Co.", "Blue River Denim Ltd.")) }
        val toPay = page(list, 1)
        waitUntil("the unpaid orders") { texts(toPay).contains("Blue River Denim Ltd.") }
        // The unpaid tab must leave out the paid order from the other factory.
        assertFalse(texts(toPay).contains("Sunrise Knitting Co."))
        click(all, "提醒发货")
        waitUntil("the reminder") { toast() == "已发送提醒" }
        // The reminder is stored as a chat message to user 2 with service delivery, and its text
        // holds the paid order's number.
        assertTrue(store.where("chat_messages") { it.int("to_user_id") == 2 && it.str("service") == "delivery" && it.str("message")!!.contains(paid) }.isNotEmpty())
        click(all, "继续付款")
        // started() waits until the checkout is queued, so next() has a screen to open.
        waitUntil("the checkout") { started() }
        val pay = next()
        assertEquals(listOf("¥ 353.00", "订单编号：$unpaid"), listOf(text(pay, R.id.tv_total), text(pay, R.id.tv_order_no)))
    }

    /** The factory manages its own orders ("工厂"): the orders to ship, and on to one of them. */
    @Test
    fun factoryManagesItsOwnOrders() {
        signIn()
        // One paid order goes to each factory; only mine, for SKU 101, must appear in the
        // signed-in factory's list.
        val mine = paid(order(101 to 2))
        paid(order(301 to 5))
        signIn(FACTORY)
        // The 工厂 flag with status 2 opens the factory's list on its to-ship tab.
        OrderListActivity.start(host, "工厂", 2)
        val list = next()
        val toShip = page(list, 2)
        waitUntil("the orders to ship") { texts(toShip).contains("去发货") }
        assertTrue(texts(toShip).containsAll(listOf("Buyer Li", "Merino crew-neck sweater Grey M")))
        // The other factory's jeans order must not appear.
        assertFalse(texts(toShip).contains("Straight-leg stone-wash jeans 30"))
        click(toShip, "去发货")
        val detail = next()
        assertEquals(OrderDetailActivity::class.java, detail.javaClass)
        waitUntil("the order") { text(detail, R.id.tv_ddbh) == mine }
        // The row opens this order's detail screen in the paid, awaiting-shipment state.
        assertEquals("买家已付款，等待商家发货", text(detail, R.id.head1_tv))
    }
}
