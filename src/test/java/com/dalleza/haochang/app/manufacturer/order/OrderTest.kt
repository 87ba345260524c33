package com.dalleza.haochang.app.manufacturer.order

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.base.wedgit.NetDialog
import com.dalleza.haochang.server.J
import com.dalleza.haochang.server.pay
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** What the order, checkout and after-sale tests share: orders placed as the buyer, screens' results handed back. */
abstract class OrderTest : AppTest() {

    /** The screen a caller starts the next one from. */
    val host: FragmentActivity by lazy { open(FragmentActivity::class.java) }

    /** Places an order as the signed-in buyer, to address 1, without the wallet; returns its number. */
    fun order(vararg skuQty: Pair<Int, Int>, contract: Boolean = false): String =
        call("order/order/create", mapOf("address_id" to "1", "use_remain" to "0", "is_contract_order" to if (contract) "1" else "0",
            "goods" to skuQty.joinToString(",", "[", "]") { "{\"goods_sku_id\":${it.first},\"quantity\":${it.second}}" }))["data"].asJsonObject["order_no"].asString

    /** A custom order: 500 pieces of goods 1 at 70.00. */
    fun customOrder(): String = call("order/order/produce", mapOf("address_id" to "1", "goods_id" to "1", "produce_detail_id" to "11", "produce_type" to "1",
        "produce_kind" to "1", "lead_time" to "15", "sell_price" to "70", "quantity" to "500"))["data"].asJsonObject["order_no"].asString

    /** The payment only a test may make. */
    fun paid(no: String) = no.also { server.api.pay(it) }

    /** Ships a paid order as its factory, then signs the buyer back in. */
    fun shipped(no: String) = no.also {
        signIn(FACTORY)
        call("business/order/send", mapOf("order_no" to no, "freight_company" to "SF Express", "freight_code" to "SF", "delivery_number" to "SF123"))
        signIn()
    }

    fun stored(no: String): J = store.find("orders", "order_no", no)!!



    /** Opens the screen the app started last; after a user's pause, since the app drops starts closer than 500 ms. */
    fun next(): Activity = openNext().also { pause() }

    /** Waits until no loading dialog shows: the screen's requests have answered. */
    @After
    fun loaded() = waitUntil("the answers") { ShadowDialog.getShownDialogs().none { it is NetDialog && it.isShowing } }

    /** Picks [option] in the radio dialog the app shows, once its list is laid out. */
    fun choose(option: String) {
        val dialog = latestDialog()!!.window!!.decorView
        waitUntil("the options") { texts(dialog).contains(option) }
        click(dialog, option)
        click(dialog, "确定")
    }

    /** Whether the app has started a screen that is not opened yet. */
    fun started() = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null

    /** Gives [caller] the result [callee] set, as Android does when the callee closes. */
    fun handBack(caller: Activity, callee: Activity) =
        shadowOf(caller).receiveResult(callee.intent, shadowOf(callee).resultCode, shadowOf(callee).resultIntent)

    /** A picture on the phone, for the screens that upload one. */
    fun picture(): String = File.createTempFile("voucher", ".png").apply { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", this) }.path
}
