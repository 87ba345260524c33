/*
 * Checks the quick-replenish list built from the buyer's paid orders. Seeded orders are grouped
 * per SKU, one row's quantity goes into the cart in a tap, and another row is hidden without
 * touching the cart. paidOrder writes a paid order of factory 2 for user 1, and its lines feed the
 * list.
 */
package com.dalleza.haochang.app.user.user.activity

import android.view.View
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.obj
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Quick replenish from the Me tab. */
@Config(qualifiers = "h2000dp")
class FastReplenishActivityTest : AppTest() {

    /**
     * Each line is positional: goods id, SKU id, quantity, title, spec titles and spec values, as
     * in listOf(1, 101, 2, ...).
     */
    private fun paidOrder(no: String, vararg lines: List<Any>) = store.col("orders").add(obj("order_no" to no, "user_id" to 1, "factory_id" to 2, "order_type" to 1, "pay_status" to 1,
        "skus" to lines.map { l -> obj("goods_id" to l[0], "goods_sku_id" to l[1], "quantity" to l[2], "title" to l[3], "goods_spec_title" to l[4], "goods_spec_text" to l[5]) }))

    /** Quick replenish: what was bought (and how often), back into the cart in one tap; a line can be taken off the list. */
    @Test
    fun replenishAddsToCartAndDeletes() {
        signIn()
        paidOrder("HC1", listOf(1, 101, 2, "Merino crew-neck sweater", "Colour,Size", "Grey,M"), listOf(3, 301, 5, "Straight-leg stone-wash jeans", "Waist", "30"))
        // A second order of SKU 101, with quantity 4, makes the sweater bought twice; its row then
        // shows 买过2次 and x4.
        paidOrder("HC2", listOf(1, 101, 4, "Merino crew-neck sweater", "Colour,Size", "Grey,M"))
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "我的")
        main.fragments[4].requireView().findViewById<View>(R.id.btn_ksbh).performClick()
        val page = openNext() as FastReplenishActivity
        waitUntil("what was bought") { texts(page).containsAll(listOf("Merino crew-neck sweater", "Straight-leg stone-wash jeans")) }
        val sweater = row(page.window.decorView, "Merino crew-neck sweater")
        assertTrue(texts(sweater).containsAll(listOf("买过2次", "Size:M", "¥89.00", "x4")))

        click(sweater, "加入进货单")
        // The cart must hold exactly one row for user 1 and SKU 101, with quantity 4, the x4 shown
        // on the row.
        waitUntil("the cart") { store.where("carts") { it.int("user_id") == 1 && it.int("goods_sku_id") == 101 }.singleOrNull()?.int("quantity") == 4 }

        click(row(page.window.decorView, "Straight-leg stone-wash jeans"), "删除")
        waitUntil("the line gone") { !texts(page).contains("Straight-leg stone-wash jeans") }
        // Deleting a line stores a hidden marker for its SKU instead of adding to the cart, and
        // that single marker is the only one.
        assertTrue(store.has("reorder_hidden", obj("user_id" to 1, "goods_sku_id" to 301)))
        assertFalse(store.where("carts") { it.int("goods_sku_id") == 301 }.any())
        assertEquals(1, store.all("reorder_hidden").size)
    }
}
