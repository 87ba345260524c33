package com.dalleza.haochang.app.receipt

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.manufacturer.order.activity.OrderConfirmActivity
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.obj
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The cart tab, the contract list and the old cart list. */
@Config(qualifiers = "h2000dp")
class ReceiptHomeFragmentTest : AppTest() {

    private val sweater = "Merino crew-neck sweater"
    private val jeans = "Straight-leg stone-wash jeans"
    private val cardigan = "Cable-knit cardigan"

    /** The buyer's cart: 2 grey M sweaters (89.00) and 5 jeans (69.00); a contract line of 3 cream cardigans. */
    private fun fill() {
        signIn()
        listOf(Triple(101, 2, 0), Triple(301, 5, 0), Triple(201, 3, 1)).forEachIndexed { i, (sku, q, contract) ->
            val g = sku / 100
            store.col("carts").add(obj("cart_id" to i + 1, "user_id" to 1, "goods_id" to g, "goods_sku_id" to sku, "factory_id" to if (g == 3) 3 else 2, "quantity" to q, "contract" to contract))
        }
    }

    private fun quantity(cart: Int) = store.find("carts", "cart_id", cart)?.int("quantity")

    private fun views(root: View, id: Int): List<View> =
        (if (root.id == id) listOf(root) else listOf()) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), id) } } ?: listOf())

    /** The SKU row whose field [id] shows [text]. */
    private fun line(root: View, id: Int, text: String): View =
        views(root, id).first { (it as TextView).text.toString() == text }.let { if (id == R.id.ed_num) it.parent.parent as View else it.parent as View }


    private fun cartTab(): ReceiptHomeFragment {
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "进货单")
        val cart = main.fragments[3] as ReceiptHomeFragment
        waitUntil("the cart") { texts(cart.view).containsAll(listOf(sweater, jeans)) }
        return cart
    }

    /** Cart: select all (the coupon applies), change a quantity, delete a line, settle the rest. */
    @Test
    fun cartEditSelectDeleteSettle() {
        fill()
        val cart = cartTab()
        val v = cart.requireView()
        assertFalse(texts(v).contains(cardigan))
        click(v, "全选")
        assertEquals("共2种7件", text(v, R.id.tv_js))
        assertTrue(text(v, R.id.tv_yh).startsWith("共优惠 ¥10.00"))
        assertEquals("513.00", text(v, R.id.tv_total).filter { it.isDigit() || it == '.' })

        line(v, R.id.ed_num, "2").findViewById<View>(R.id.btn_add).performClick()
        waitUntil("the quantity stored") { quantity(1) == 3 }
        assertEquals("共2种8件", text(v, R.id.tv_js))

        click(v, "编辑")
        // Goods added elsewhere reload the cart (the event CartAddCallback posts): the bar leaves edit mode too.
        EventBus.getDefault().post(CommenEvent("刷新购物车数据-进货单"))
        settle()
        assertEquals("编辑", text(v, R.id.btn_bj))
        click(v, "编辑")
        line(v, R.id.tv_num, "x5").findViewById<View>(R.id.cb).performClick()
        click(v, "删除")
        waitUntil("the line removed") { quantity(2) == null && !texts(cart.view).contains(jeans) }

        click(v, "全选")
        click(v, "结算")
        val next = nextStarted()!!
        assertEquals(OrderConfirmActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("data")!!.let { it.contains("\"goods_sku_id\":101") && !it.contains("\"goods_sku_id\":301") })
    }

    /** A coupon the buyer gets while the goods are selected shows its discount once the tab shows again. */
    @Test
    fun discountFollowsCouponsThatComeLater() {
        fill()
        store.find("user_coupons", "id", 1)!!.addProperty("used", 1)
        val cart = cartTab()
        val v = cart.requireView()
        settle()
        click(v, "全选")
        assertEquals(View.GONE, v.findViewById<View>(R.id.tv_yh).visibility)
        store.find("user_coupons", "id", 1)!!.addProperty("used", 0)
        cart.userVisibleHint = true
        waitUntil("the discount") { text(v, R.id.tv_yh).startsWith("共优惠 ¥10.00") && v.findViewById<View>(R.id.tv_yh).visibility == View.VISIBLE }
    }

    /** A goods group starts unfolded, its toggle offering to fold it; one tap folds it. */
    @Test
    fun groupFoldsWithOneTap() {
        fill()
        val v = cartTab().requireView()
        val toggle = views(v, R.id.cb_zk).first() as TextView
        val rows = generateSequence(toggle.parent as View) { it.parent as? View }.first { it.findViewById<View>(R.id.recyclerView) != null }
            .findViewById<View>(R.id.recyclerView)
        assertEquals(View.VISIBLE, rows.visibility)
        assertEquals("折叠", toggle.text.toString())
        toggle.performClick()
        assertEquals(View.GONE, rows.visibility)
        assertEquals("展开", toggle.text.toString())
    }

    /** Rules: a quantity under the MOQ or over the stock is flagged and left out of the selection; the server keeps no more than the stock. */
    @Test
    fun quantityRulesFlagLines() {
        fill()
        store.find("carts", "cart_id", 2)!!.addProperty("quantity", 500)
        val v = cartTab().requireView()
        line(v, R.id.ed_num, "2").findViewById<View>(R.id.btn_minus).performClick()
        assertTrue(texts(v).contains("数量低于最小起批量2"))
        waitUntil("the quantity stored") { quantity(1) == 1 }
        line(v, R.id.ed_num, "500").findViewById<View>(R.id.btn_add).performClick()
        assertTrue(texts(v).contains("库存不足"))
        click(v, "全选")
        assertEquals(View.GONE, v.findViewById<View>(R.id.tv_js).visibility)
        click(v, "结算")
        assertEquals(null, nextStarted())
        assertEquals(500, quantity(2))
    }

    /** Contract list from the cart tab: only contract lines; moved to favourites, the line leaves the list. */
    @Test
    fun contractListMovesToFavourites() {
        fill()
        click(cartTab().requireView(), "合同单")
        val contract = openNext() as ReceiptHome2Activity
        waitUntil("the contract lines") { texts(contract).contains(cardigan) }
        assertFalse(texts(contract).contains(sweater))
        click(contract.window.decorView, "编辑")
        click(contract.window.decorView, "全选")
        click(contract.window.decorView, "移入收藏")
        waitUntil("the move") { quantity(3) == null }
        assertTrue(store.has("goods_collects", obj("user_id" to 1, "goods_id" to 2)))
        assertEquals(2, quantity(1))
    }

    /** The old cart list (opened by its intent): select all, the totals, edit mode on and off, then delete everything. */
    @Test
    fun oldCartListTotalsAndDeletes() {
        fill()
        val list = open(FastReplenishListActivity::class.java)
        waitUntil("the cart") { texts(list).containsAll(listOf(sweater, jeans)) }
        click(list.window.decorView, "全选")
        assertEquals("¥523.00", text(list.window.decorView, R.id.tv_total))
        assertEquals("共2种7件(不含运费)", text(list.window.decorView, R.id.tv_js))
        click(list.window.decorView, "编辑")
        click(list.window.decorView, "完成")
        assertEquals("结算", text(list.window.decorView, R.id.btn_js))
        click(list.window.decorView, "编辑")
        click(list.window.decorView, "删除")
        waitUntil("the cart emptied") { quantity(1) == null && quantity(2) == null }
        assertEquals(3, quantity(3))
    }
}
