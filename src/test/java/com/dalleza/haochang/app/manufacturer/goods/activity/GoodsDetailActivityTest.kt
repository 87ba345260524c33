/*
 * Drives the goods screens end to end: each test signs in, starts a goods page the way the lists
 * do, opens whichever activity the started intent names, then taps views and checks the text
 * shown, the latest toast, the next started intent and rows in the test store (carts,
 * goods_collects). The helpers are meant to be used in order: goods() builds and settles the page,
 * specDialog() waits for the spec dialog's window and its stock rows, quantity() types into one
 * spec row, and cart() reads back what the server stored. find() is shared by every dialog lookup
 * because the dialogs sit in nested fragment managers.
 */
package com.dalleza.haochang.app.manufacturer.goods.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.wedgit.ShareDialog
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.manufacturer.goods.dialog.GoodsCustomDialog
import com.dalleza.haochang.app.manufacturer.goods.dialog.GoodsSpecDialog
import com.dalleza.haochang.app.manufacturer.order.activity.OrderConfirmActivity
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.obj
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A goods page, its spec dialog, custom processing and event goods. */
@Config(qualifiers = "h2000dp")
class GoodsDetailActivityTest : AppTest() {

    /** Opens goods [id] the way the lists do (start2), and returns the screen it leads to once its own fetch has landed. */
    private fun goods(id: Int): Activity {
        signIn()
        // start2 only starts an intent from a blank activity; which screen it names depends on the
        // goods: id 3 leads to GoodsDetailActivity and id 1 to GoodsDetailEventActivity in these
        // tests.
        GoodsDetailActivity.start2(open(Activity::class.java), id)
        var next: Intent? = null
        // The intent may come only after a fetch, so this polls until one is started, keeping it
        // in next.
        waitUntil("the goods page") { nextStarted()?.also { next = it } != null }
        @Suppress("UNCHECKED_CAST")
        val page = open(Class.forName(next!!.component!!.className) as Class<Activity>, next!!)
        // Lets the page's own fetch land, so callers read the loaded goods and not an empty
        // layout.
        settle()
        return page
    }

    private fun <T : Fragment> FragmentActivity.find(cls: Class<T>): T? {
        // Depth first: each fragment at a level is checked, and a fragment that does not match has
        // its child manager searched in turn; the first match wins, and null means none anywhere.
        fun walk(fm: FragmentManager): T? = fm.fragments.firstNotNullOfOrNull { f -> if (cls.isInstance(f)) cls.cast(f) else walk(f.childFragmentManager) }
        return walk(supportFragmentManager)
    }

    private fun quantity(dialog: View, spec: String, n: String) {
        // The row is found by its spec label, so labels must be unique within the dialog (30 and
        // 32 here).
        row(dialog, spec).findViewById<EditText>(R.id.ed_num).setText(n)
        // Gives queued work one pass, so the text watchers (clamping to stock, the chosen count,
        // the total) have run before the caller reads the dialog.
        waitUntil { true }
    }

    private fun specDialog(page: FragmentActivity): View {
        // The fragment exists before its view does; waiting on the view avoids reading a
        // half-built dialog.
        waitUntil("the spec dialog") { page.find(GoodsSpecDialog::class.java)?.view != null }
        // The dialog's content is in its own window, so its decor view is searched, not the
        // page's.
        val view = page.find(GoodsSpecDialog::class.java)!!.dialog!!.window!!.decorView
        // The spec rows arrive after the dialog shows; a "库存" label means at least one row is in.
        waitUntil("its rows") { texts(view).any { it.startsWith("库存") } }
        return view
    }

    /**
     * Null when the buyer has no row for that SKU; singleOrNull also gives null for two or more
     * rows.
     */
    private fun cart(sku: Int) = store.where("carts") { it.int("user_id") == 1 && it.int("goods_sku_id") == sku }.singleOrNull()?.int("quantity")

    /** View goods: price and specs shown; favourite, share, chat; add two sizes to the cart. */
    @Test
    fun viewGoodsCollectShareChatAndAddToCart() {
        val page = goods(3) as GoodsDetailActivity
        val shown = texts(page)
        // The shown list is the failure message, so a missing text can be found in the report.
        assertTrue(shown.toString(), shown.containsAll(listOf("Straight-leg stone-wash jeans", "¥69.00", "2种规格·可选", "现货", "定制")))

        // The buyer already has these jeans among the favourites: a tap takes them out.
        click(page.window.decorView, "收藏")
        // The buyer already holds this favourite, so the tap toggles it off and the row
        // disappears.
        waitUntil("the favourite removed") { !store.has("goods_collects", obj("user_id" to 1, "goods_id" to 3)) }

        page.findViewById<View>(R.id.btn_share).performClick()
        assertTrue(latestDialog() is ShareDialog)
        latestDialog()!!.dismiss()

        click(page.window.decorView, "咨询")
        assertEquals(ImChatActivity::class.java.name, nextStarted()!!.component!!.className)

        click(page.window.decorView, "加入进货单")
        val dialog = specDialog(page)
        quantity(dialog, "30", "10")
        quantity(dialog, "32", "5")
        // 10 + 5 = 15 pieces, and 15 × ¥69.00 = ¥1035.00.
        assertTrue(texts(dialog).containsAll(listOf("已选15件", "总计 ¥1035.00")))
        click(dialog, "加入进货单")
        waitUntil("the answer") { ShadowToast.getTextOfLatestToast() == "加入进货单成功" }
        // In this data SKU 301 is size 30 and 302 is size 32.
        assertEquals(10, cart(301))
        assertEquals(5, cart(302))
    }

    /** A rotation while the spec dialog shows rebuilds the page with its tabs and closes the dialog, which lost its callbacks. */
    @Test
    fun rotationWithTheSpecDialogOpen() {
        signIn()
        GoodsDetailActivity.start2(open(Activity::class.java), 3)
        var next: Intent? = null
        waitUntil("the goods page") { nextStarted()?.also { next = it } != null }
        // Built through a controller, not open(), so the test can recreate the activity as a
        // rotation does.
        val controller = Robolectric.buildActivity(GoodsDetailActivity::class.java, next).setup()
        settle()
        controller.get().findViewById<View>(R.id.btn_jrjhd).performClick()
        specDialog(controller.get())
        // Recreation rebuilds the activity; the dialog must not come back with it.
        controller.recreate()
        settle()
        assertEquals(null, controller.get().find(GoodsSpecDialog::class.java))
        assertTrue(texts(controller.get()).containsAll(listOf("现货", "定制")))
    }

    /** Buy: the chosen sizes go to the order confirmation, with the buyer's coupon. */
    @Test
    fun buyGoesToOrderConfirmation() {
        val page = goods(3) as GoodsDetailActivity
        page.findViewById<View>(R.id.btn_jrjhd).performClick()
        val dialog = specDialog(page)
        quantity(dialog, "30", "6")
        // The dialog's own btn_jrjhd is a separate view from the page's button of the same id;
        // here it starts the purchase.
        dialog.findViewById<View>(R.id.btn_jrjhd).performClick()
        val next = nextStarted()!!
        assertEquals(OrderConfirmActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("is_coupon_of_goods", 0))
        assertTrue(next.getStringExtra("data")!!.contains("Straight-leg stone-wash jeans"))
    }

    /** Rules: quantities clamp to stock, an order below the MOQ or with nothing chosen is refused, the server refuses more than stock. */
    @Test
    fun specSelectionRules() {
        val page = goods(3) as GoodsDetailActivity
        page.findViewById<View>(R.id.btn_jrjhd).performClick()
        val dialog = specDialog(page)
        click(dialog, "加入进货单")
        // With no quantity typed, nothing is chosen and the dialog refuses before any request.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast())

        quantity(dialog, "30", "900")
        // 900 is above the stock of 500, so the field is rewritten to 500.
        assertEquals("500", row(dialog, "30").findViewById<EditText>(R.id.ed_num).text.toString())
        assertTrue(texts(dialog).contains("已选500件"))

        quantity(dialog, "30", "3")
        dialog.findViewById<View>(R.id.btn_jrjhd).performClick()
        // 3 pieces is below the minimum order, so the dialog refuses it.
        assertEquals("商品起订量不足", ShadowToast.getTextOfLatestToast())
        // Nothing started: the refused purchase never reaches the order confirmation.
        assertEquals(null, nextStarted())

        // What the cart already holds counts against the stock.
        store.col("carts").add(obj("cart_id" to 9, "user_id" to 1, "goods_id" to 3, "goods_sku_id" to 301, "factory_id" to 3, "quantity" to 499, "contract" to 0))
        // The cart already holds 499 of SKU 301; adding the 3 chosen makes 502, more than the
        // stock of 500.
        click(dialog, "加入进货单")
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "库存不足" }
        // The refused request leaves the existing cart row unchanged.
        assertEquals(499, cart(301))
    }

    /** Book custom processing: the dialog checks each field, then hands the order on. */
    @Test
    fun bookCustomProcessing() {
        val page = goods(3) as GoodsDetailActivity
        click(page.window.decorView, "定制")
        assertTrue(texts(page).containsAll(listOf("¥40.00~65.00", "300件起订", "20天", "300及以上", "Stone wash | Enzyme wash")))
        click(page.window.decorView, "预约下单")
        waitUntil("the booking dialog") { page.find(GoodsCustomDialog::class.java)?.view != null }
        val dialog = page.find(GoodsCustomDialog::class.java)!!.dialog!!.window!!.decorView
        click(dialog, "立即下单")
        // The first check is the processing method; price and quantity are not looked at yet.
        assertEquals("请选择加工方式", ShadowToast.getTextOfLatestToast())
        click(dialog, "Cut and sew")
        click(dialog, "Bulk")
        dialog.findViewById<EditText>(R.id.ed_djjg).setText("45")
        click(dialog, "立即下单")
        // ¥45 is below this goods' per-piece floor of ¥48.0.
        assertEquals("单件价格不能小于48.0", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.ed_djjg).setText("50")
        dialog.findViewById<EditText>(R.id.ed_jgsl).setText("400")
        // 400 pieces × ¥50 = ¥20000.00.
        assertTrue(texts(dialog).containsAll(listOf("共400件", "总计 ¥20000.00")))
        click(dialog, "立即下单")
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<View>(R.id.tv_qwjq).performClick()
        // The date picker is confirmed with its preset date, which is enough to pass the date
        // check.
        click(latestDialog()!!.window!!.decorView, "确定")
        click(dialog, "立即下单")
        val next = nextStarted()!!
        assertEquals(OrderConfirmActivity::class.java.name, next.component!!.className)
        // Type 1 marks a custom order; a spot purchase does not pass this extra.
        assertEquals(1, next.getIntExtra("type", 0))
        val data = next.getStringExtra("data")!!
        // The data string is the message, and its JSON must carry the chosen detail id 32, the
        // quantity as a string and the method.
        assertTrue(data, data.contains("\"produce_detail_id\":32") && data.contains("\"jgsl\":\"400\"") && data.contains("Cut and sew"))
    }

    /** Event goods: the event's H5 page with the buy bar; favourite and add to the cart. */
    @Test
    fun eventGoodsPage() {
        val page = goods(1) as GoodsDetailEventActivity
        // The event page loads an H5 page, and the URL it is given carries a token parameter.
        assertTrue(page.intent.getStringExtra("url")!!.contains("files/event1.html?token="))
        // Checked first, so the later wait proves the tap added the favourite.
        assertFalse(store.has("goods_collects", obj("user_id" to 1, "goods_id" to 1)))
        click(page.window.decorView, "收藏")
        waitUntil("the favourite") { store.has("goods_collects", obj("user_id" to 1, "goods_id" to 1)) }
        click(page.window.decorView, "选规格")
        val dialog = specDialog(page)
        assertTrue(texts(dialog).containsAll(listOf("Grey", "Navy")))
        quantity(dialog, "L", "4")
        click(dialog, "加入进货单")
        // In the event data SKU 102 is size L; the wait ends once the server has stored 4.
        waitUntil("the cart") { cart(102) == 4 }
    }
}
