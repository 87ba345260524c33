/*
 * Runs the seller's goods manager as the factory user: listing and unlisting goods, the per-SKU
 * stock page and one product's sales figures. manager() takes goods 2, the cardigan, off the shelf
 * in the store before signing in, then opens the manager from the Me tab and waits for the on-sale
 * list. page() picks a tab's fragment by its type argument, and status() reads a goods' stored
 * status, 1 on sale and 0 off.
 */
package com.dalleza.haochang.app.user.user.activity

import android.view.View
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.user.user.fragment.GoodsManagerFragment
import com.dalleza.haochang.server.Store
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.obj
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The seller's goods: on sale / off the shelf, stock per SKU, sales figures. */
@Config(qualifiers = "h2000dp")
class GoodsManagerActivityTest : AppTest() {

    private val sweater = "Merino crew-neck sweater"
    private val cardigan = "Cable-knit cardigan"

    /** The seller's goods manager from the seller's Me tab; the cardigan is off the shelf. */
    private fun manager(): GoodsManagerActivity {
        // Changed before any screen loads, so the off-shelf tab lists the cardigan from the start.
        store.find("goods", "goods_id", 2)!!.addProperty("status", 0)
        signIn(FACTORY)
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "我的")
        main.fragments[4].requireView().findViewById<View>(R.id.btn_spgl).performClick()
        val m = openNext() as GoodsManagerActivity
        waitUntil("the goods on sale") { texts(m).contains(sweater) }
        pause()
        return m
    }

    /**
     * single fails the test if no fragment, or more than one, carries this type.
     */
    private fun page(m: GoodsManagerActivity, type: Int) =
        m.supportFragmentManager.fragments.filterIsInstance<GoodsManagerFragment>().single { it.requireArguments().getInt("type") == type }.requireView()

    private fun status(id: Int) = store.find("goods", "goods_id", id)!!.int("status")

    /** List and unlist goods: each tab lists its goods; putting one back on sale and taking one off are stored. */
    @Test
    fun listAndUnlistGoods() {
        val m = manager()
        val onSale = page(m, GoodsManagerFragment.TYPE_XSZ)
        val off = page(m, GoodsManagerFragment.TYPE_YXJ)
        waitUntil("the goods off the shelf") { texts(off).contains(cardigan) }
        assertFalse(texts(onSale).contains(cardigan))
        assertFalse(texts(off).contains(sweater))

        click(m.window.decorView, "已下架")
        click(row(off, cardigan), "上架商品")
        // Each shelf change goes through a confirm dialog before the stored status is checked.
        click(latestDialog()!!.window!!.decorView, "确定")
        // Waits on both the store and the list, so the row must also leave the off-shelf tab.
        waitUntil("back on sale") { status(2) == 1 && !texts(off).contains(cardigan) }

        click(m.window.decorView, "销售中")
        click(row(onSale, sweater), "下架商品")
        click(latestDialog()!!.window!!.decorView, "确定")
        waitUntil("off the shelf") { status(1) == 0 && !texts(onSale).contains(sweater) }
    }

    /** Stock per SKU: the total and each colour/size with its price and stock. */
    @Test
    fun stockPerSku() {
        val m = manager()
        click(row(page(m, GoodsManagerFragment.TYPE_XSZ), sweater), "查看库存")
        val kc = openNext() as GoodsManagerKcActivity
        val shown = texts(kc)
        // The figures come from the sweater's SKUs in the store; the assertion message prints the
        // whole text list when it fails.
        assertTrue(shown.toString(), shown.containsAll(listOf(sweater, "库存430件", "Colour:Grey", "Size:M", "单价：¥89.0", "库存：200", "Colour:Navy", "库存：80")))
    }

    /** Sales figures of one product: today's and the total come from its paid orders only. */
    @Test
    fun salesFiguresOfOneProduct() {
        // order_no joins goods id and paid flag to stay unique per call, and each order has one
        // line of SKU goods*100+1 with quantity 2; for example, goods 1 gives SKU 101.
        fun order(goods: Int, amount: Double, paid: Int) = store.col("orders").add(obj("order_no" to "HC$goods$paid", "user_id" to 1, "factory_id" to 2, "order_type" to 1,
            "pay_status" to paid, "order_status" to 2, "order_amount" to amount, "freight_amount" to 0.0, "coupon_amount" to 0.0, "create_time" to Store.epoch(),
            "skus" to listOf(obj("goods_id" to goods, "goods_sku_id" to goods * 100 + 1, "quantity" to 2))))
        order(1, 178.0, 1)
        // The unpaid 95.0 order of the same goods must count in none of the figures.
        order(1, 95.0, 0)
        // A paid order of another goods, which the sweater's figures must leave out.
        order(2, 318.0, 1)
        val m = manager()
        click(row(page(m, GoodsManagerFragment.TYPE_XSZ), sweater), "查看数据")
        val sj = openNext() as GoodsManagerSjActivity
        waitUntil("the figures") { texts(sj).contains("178.00") }
        val v = sj.window.decorView
        // Fields are read in order: tv_jrcje, tv_jrdds, tv_zcje, tv_zrcje; only the paid 178.0
        // order shows in the amounts.
        assertEquals(listOf("178.00", "2", "178.00", "0.00"), listOf(R.id.tv_jrcje, R.id.tv_jrdds, R.id.tv_zcje, R.id.tv_zrcje).map { v.findViewById<android.widget.TextView>(it).text.toString() })
    }
}
