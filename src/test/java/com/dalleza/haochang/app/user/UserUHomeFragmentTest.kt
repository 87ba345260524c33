package com.dalleza.haochang.app.user

import android.view.View
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.user.user.activity.AuthenticatePreActivity
import com.dalleza.haochang.app.user.user.activity.DataCenterActivity
import com.dalleza.haochang.server.obj
import com.dalleza.haochang.server.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The Me tabs of a buyer and of a seller, and the seller's data centre. */
class UserUHomeFragmentTest : AppTest() {

    private fun meTab(): MainActivity {
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "我的")
        while (nextStarted() != null) continue
        return main
    }

    /** The buyer orders 3 sweaters (3 x 89.00 + 12.00 freight), paid from the wallet when [paid]. */
    private fun order(paid: Boolean) {
        if (paid) store.user(1)!!.obj("wallet")!!.put("remain" to "500.00")
        call("order/order/create", mapOf("goods" to """[{"goods_sku_id":101,"quantity":3}]""", "address_id" to "1", "use_remain" to if (paid) "1" else "0"))
    }


    /** The buyer's Me tab: profile, wallet, orders to pay, unread messages; company authentication starts. */
    @Test
    fun buyerMeTab() {
        signIn()
        order(paid = false)
        val main = meTab()
        val me = main.fragments[4]
        assertTrue(me is UserUHomeFragment)
        waitUntil("the profile") { texts(me.view).containsAll(listOf("Buyer Li", "Buys knitwear for two shops", "20.00")) }
        assertEquals("1", text(me.view, R.id.tv_unReadNum_dfk))
        waitUntil("the unread count") { me.requireView().findViewById<View>(R.id.tv_unReadNum).visibility == View.VISIBLE }
        assertEquals("3", text(me.view, R.id.tv_unReadNum)) // two seeded messages and the order notice

        main.findViewById<View>(R.id.btn_qyrz).performClick()
        waitUntil("authentication") { nextStarted()?.component?.className == AuthenticatePreActivity::class.java.name }
    }

    /** The seller's Me tab: the factory, fans, today's paid sales and orders to ship; the factory page opens. */
    @Test
    fun sellerMeTab() {
        signIn()
        order(paid = true)
        signIn(FACTORY)
        val main = meTab()
        val me = main.fragments[4]
        assertTrue(me is UserFHomeFragment)
        waitUntil("the figures") { texts(me.view).containsAll(listOf("Sunrise Knitting Co.", "粉丝 1", "¥ 279.00")) }
        assertEquals("3", text(me.view, R.id.tv_yssl))
        assertEquals("1", text(me.view, R.id.tv_dfh))
        assertEquals("0", text(me.view, R.id.tv_dfk))

        main.findViewById<View>(R.id.btn_gczy).performClick()
        val next = nextStarted()!!
        assertEquals(ManuDetailActivity::class.java.name, next.component!!.className)
        assertEquals(2, next.getIntExtra("factory_id", 0))
    }

    /** The data centre: today's and total sales, orders by state, the stock. */
    @Test
    fun dataCentre() {
        signIn()
        order(paid = true)
        order(paid = false)
        signIn(FACTORY)
        meTab().findViewById<View>(R.id.btn_sjzx).performClick()
        val centre = openNext()
        waitUntil("the figures") { text(centre.window.decorView, R.id.tv_jrcje) == "279.00" }
        assertEquals("2", text(centre.window.decorView, R.id.tv_jrdds))
        assertEquals("1", text(centre.window.decorView, R.id.tv_dfk))
        assertEquals("1", text(centre.window.decorView, R.id.tv_dfh))
        assertEquals("279.00", text(centre.window.decorView, R.id.tv_zcje))
        // 430 + 65 in stock, less the 6 sweaters ordered.
        assertEquals("当前 2 款商品有货，库存总量 489", text(centre.window.decorView, R.id.tv_kc1))

        // Turned on its side, the centre is built again: it still shows one page of figures.
        // The first build's figures arrive before it is turned, so no answer reaches a torn-down page.
        val upright = Robolectric.buildActivity(DataCenterActivity::class.java).setup()
        waitUntil("the figures upright") { texts(upright.get()).contains("当前 2 款商品有货，库存总量 489") }
        val turned = upright.recreate().get()
        waitUntil("the figures again") { texts(turned).contains("当前 2 款商品有货，库存总量 489") }
        assertEquals(1, texts(turned).count { it == "当前 2 款商品有货，库存总量 489" })
    }
}
