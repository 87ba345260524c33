/*
 * Drives the order detail screen through Robolectric against the test server's store, one flow per
 * test. Each test signs a user in and sets up an order through OrderTest's helpers or direct API
 * calls. It then opens the screen with detail(), taps buttons by their labels, and checks both the
 * views and the stored order. Screens that the detail screen starts are opened with next(), and
 * their results are fed back with handBack(), as Android would on close. Switching between
 * signIn(FACTORY) and signIn() changes whose session the later requests and taps use, which is how
 * the conflicting-state cases are staged.
 */
package com.dalleza.haochang.app.manufacturer.order

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.activity.ContractUpActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderDetailActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderFreightListActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderLogisticsActivity
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.obj
import com.dalleza.haochang.server.objs
import com.dalleza.haochang.server.put
import com.dalleza.haochang.server.str
import com.dalleza.haochang.server.strs
import com.dalleza.haochang.server.wallet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** One order's screen for the buyer and the factory, closing, vouchers, couriers and tracking. */
class OrderDetailActivityTest : OrderTest() {

    /** Opens an order the way the order lists do ("工厂" for the factory) and waits for it. */
    private fun detail(no: String, who: String = ""): Activity {
        // Starting from host only queues the intent, and next() then opens it. The wait on the
        // order-number field holds until the screen shows this order, so that later taps act on a
        // filled screen.
        OrderDetailActivity.start(host, no, who)
        return next().also { d -> waitUntil("the order") { text(d, R.id.tv_ddbh) == no } }
    }

    /**
     * SKU ids hold their goods id in the hundreds: 101 / 100 gives goods 1, whose skus list is
     * searched for SKU 101 and its stock_num read. The call throws if the goods or the SKU is
     * absent.
     */
    private fun stock(sku: Int) = store.goods(sku / 100)!!.objs("skus").first { it.int("goods_sku_id") == sku }.int("stock_num")

    /** The buyer leaves a remark on an unpaid order; confirms a shipped one, which pays the factory, then deletes it. */
    @Test
    fun buyerRemarksConfirmsReceiptAndDeletes() {
        signIn()
        // The remark is later checked on the single stored order, so this order must be placed
        // before any other order in the test.
        val unpaid = detail(order(301 to 5))
        click(unpaid.window.decorView, "留言")
        val remark = next()
        remark.findViewById<EditText>(R.id.ed_ly).setText("Call before delivery")
        click(remark.window.decorView, "确定")
        // handBack gives the order screen the remark screen's result, as closing it would. The
        // store is then polled rather than checked at once, because the request answers
        // asynchronously.
        handBack(unpaid, remark)
        waitUntil("the remark") { store.all("orders").single().str("user_remark") == "Call before delivery" }
        // Paying and then shipping takes the order to the in-transit state that the receipt button
        // needs. shipped() signs the factory in and then signs the buyer back.
        val no = shipped(paid(order(101 to 2)))
        val d = detail(no)
        assertEquals("运输中", text(d, R.id.head1_tv))
        click(d.window.decorView, "确认收货")
        // 16 is the status the store holds once receipt is confirmed.
        waitUntil("the receipt") { stored(no).int("order_status") == 16 }
        // Confirming receipt credits user 2's wallet income, which must read 5790.00 to within a
        // thousandth.
        assertEquals(5790.0, store.user(2)!!.wallet("income"), 0.001)
        // The same screen refreshes into the finished state, whose first button becomes delete.
        waitUntil("the finished order") { text(d, R.id.btn_1) == "删除订单" }
        click(d.window.decorView, "删除订单")
        waitUntil("the deletion") { d.isFinishing }
        // Deleting only marks the buyer's side: the order stays in the store with user_delete set
        // to 1.
        assertEquals(1, stored(no).int("user_delete"))
    }

    /** The factory accepts a custom order; once paid it ships it with a courier chosen from the list and a waybill. */
    @Test
    fun factoryAcceptsThenShipsWithACourier() {
        signIn()
        val no = customOrder()
        signIn(FACTORY)
        // The custom order was placed as the buyer. The factory now opens it with the factory
        // flag, so that the factory's actions show.
        val d = detail(no, "工厂")
        assertEquals("用户已下单，等待工厂确认中...", text(d, R.id.head1_tv))
        click(d.window.decorView, "确认接单")
        // Accepting asks for confirmation in a dialog. The screen closes once acceptance succeeds,
        // after which the stored status reads 1.
        click(latestDialog()!!.window!!.decorView, "确定")
        waitUntil("the acceptance") { d.isFinishing }
        assertEquals(1, stored(no).int("order_status"))
        paid(no)
        // The accepting screen has closed, so the paid order is opened again to ship it.
        val s = detail(no, "工厂")
        click(s.window.decorView, "去发货")
        // Shipping opens a dialog fragment, not a new screen, so its views are reached through the
        // fragment's dialog window.
        val dialog = dialogFragment(s as FragmentActivity)!!.dialog!!.window!!.decorView
        dialog.findViewById<View>(R.id.tv_freight_company).performClick()
        // Tapping the courier field starts the courier list as its own screen, and that list loads
        // asynchronously, hence the wait.
        val couriers = next()
        waitUntil("the couriers") { texts(couriers).contains("SF Express") }
        click(couriers.window.decorView, "SF Express")
        click(couriers.window.decorView, "确定")
        // The chosen courier comes back through handBack and fills the dialog's courier field
        // before the waybill is typed.
        handBack(s, couriers)
        assertEquals("SF Express", dialog.findViewById<TextView>(R.id.tv_freight_company).text.toString())
        dialog.findViewById<EditText>(R.id.ed_delivery_number).setText("SF998877")
        click(dialog, "确定")
        waitUntil("the shipment") { stored(no).int("order_status") == 4 }
        // Only the name was picked, yet the courier's code SF is stored beside it, so the list's
        // result carries both.
        assertEquals(listOf("SF Express", "SF", "SF998877"), listOf("freight_company", "freight_code", "delivery_number").map { stored(no).obj("delivery")!!.str(it) })
    }

    /** Closing an unpaid order needs a reason; it is stored, the stock comes back and the closed result shows. */
    @Test
    fun buyerClosesAnUnpaidOrderWithAReason() {
        signIn()
        val no = order(101 to 2)
        val d = detail(no)
        click(d.window.decorView, "关闭订单")
        val close = next()
        click(close.window.decorView, "提交")
        // Submitting with no reason is refused with this toast, and the close screen stays open.
        assertEquals("请选择关闭原因", toast())
        // The reason field opens a radio dialog; choose() waits for its options and then confirms.
        close.findViewById<View>(R.id.tv_reason).performClick()
        choose("其他")
        close.findViewById<EditText>(R.id.ed_bz).setText("Ordered twice")
        click(close.window.decorView, "提交")
        waitUntil("the closing") { close.isFinishing }
        assertEquals(32, stored(no).int("order_status"))
        // Choosing 其他 stores cancel_code 3 together with that text and the typed comment.
        assertEquals(listOf("3", "其他", "Ordered twice"), listOf("cancel_code", "cancel_desc", "cancel_comment").map { stored(no).obj("cancel")!!.str(it) })
        // Closing returns the 2 ordered units to SKU 101, whose stock then reads 200.
        assertEquals(200, stock(101))
        // A result screen follows the close screen and shows the closed state.
        assertEquals("已关闭", text(next(), R.id.tv_result))
    }

    /** A contract order the factory accepted: the buyer uploads the payment voucher (none is refused). */
    @Test
    fun buyerUploadsTheContractVoucher() {
        signIn()
        val no = order(201 to 1, contract = true)
        signIn(FACTORY)
        // The factory accepts the contract order through the API, so the buyer's upload button
        // becomes usable.
        call("business/order/accept", mapOf("order_no" to no))
        signIn()
        val d = detail(no)
        click(d.window.decorView, "上传凭证")
        val up = next() as ContractUpActivity
        click(up.window.decorView, "提交")
        // Submitting with no picture is refused with a toast.
        assertEquals("请上传图片", toast())
        up.chooseAlbumResult(mutableListOf(picture()))
        // A 4×4 PNG temp file is fed in as if picked from the album. The upload runs
        // asynchronously and counts as done once an entry has a uri.
        waitUntil("the upload") { up.getDragAdapter()!!.channelList.any { !it.uri.isNullOrEmpty() } }
        click(up.window.decorView, "提交")
        waitUntil("the voucher") { up.isFinishing }
        val voucher = store.where("contracts") { it.str("order_no") == no }.single()
        // The voucher for this order holds exactly one attachment, a path under the server's
        // files.
        assertTrue(voucher.strs("attach").single().contains("/files/"))
        handBack(d, up)
        // Handing the upload's result back closes the order screen too, and the order keeps the
        // accepted status 1.
        assertTrue(d.isFinishing)
        assertEquals(1, stored(no).int("order_status"))
    }

    /** A contract order awaiting the factory greys out the voucher upload; back on the screen after the factory accepts, it can be used. */
    @Test
    fun voucherUploadOpensOnceTheFactoryAccepts() {
        signIn()
        val no = order(201 to 1, contract = true)
        OrderDetailActivity.start(host, no, "")
        // The screen is built through the controller instead of detail(), so that pause and resume
        // can later be driven on this same screen.
        val screen = Robolectric.buildActivity(OrderDetailActivity::class.java, nextStarted()!!).setup()
        val d = screen.get()
        waitUntil("the order") { text(d, R.id.head1_tv) == "下单成功，等待工厂确认中..." }
        // Before acceptance the second button is present but disabled.
        assertFalse(d.findViewById<View>(R.id.btn_2).isEnabled)
        signIn(FACTORY)
        call("business/order/accept", mapOf("order_no" to no))
        signIn()
        // Pausing and resuming makes the screen show the factory's acceptance without reopening
        // it.
        screen.pause().resume()
        waitUntil("the accepted order") { text(d, R.id.head1_tv) != "下单成功，等待工厂确认中..." }
        assertEquals("上传凭证", text(d, R.id.btn_2))
        assertTrue(d.findViewById<View>(R.id.btn_2).isEnabled)
    }

    /** A parcel already signed for with a single trace entry still shows its trace. */
    @Test
    fun buyerTracksASignedParcelWithOneEntry() {
        signIn()
        val no = shipped(paid(order(101 to 2)))
        // The stored delivery is set to trace_state 3 before the screen opens, so the tracking
        // screen reads the parcel as signed for.
        stored(no).obj("delivery")!!.put("trace_state" to 3, "trace_state_text" to "已签收")
        val d = detail(no)
        click(d.window.decorView, "查看物流")
        val track = next()
        // The single trace entry the shipment carries must still be listed.
        assertTrue(texts(track).contains("SF Express SF123: parcel handed over"))
    }

    /** The buyer follows a shipped order's courier and trace. */
    @Test
    fun buyerTracksTheShipment() {
        signIn()
        val d = detail(shipped(paid(order(101 to 2))))
        click(d.window.decorView, "查看物流")
        val track = next()
        assertEquals(OrderLogisticsActivity::class.java, track.javaClass)
        // The courier name and waybill number are the ones shipped() sent.
        assertEquals(listOf("SF Express", "SF123"), listOf(text(track, R.id.tv_kd), text(track, R.id.tv_dh)))
        assertTrue(texts(track).containsAll(listOf("SF Express SF123: parcel handed over", "运输中", "Li Ming   13800000001")))
    }

    /** The courier list filters by name and hands back the chosen company. */
    @Test
    fun courierListFiltersAndHandsBackTheChoice() {
        signIn(FACTORY)
        // The courier list is opened directly rather than from the shipping dialog.
        OrderFreightListActivity.start(host, 997)
        val list = next()
        waitUntil("the couriers") { texts(list).containsAll(listOf("SF Express", "YTO Express", "ZTO Express")) }
        list.findViewById<EditText>(R.id.ed_search4).setText("YTO")
        // Typing filters asynchronously; the wait ends when SF Express drops out of the list.
        waitUntil("the filter") { !texts(list).contains("SF Express") }
        click(list.window.decorView, "YTO Express")
        click(list.window.decorView, "确定")
        // The result extra named bean holds the chosen company as JSON, including its code.
        assertTrue(shadowOf(list).resultIntent.getStringExtra("bean")!!.contains("\"code\":\"YTO\""))
    }

    /** Orders change state only in turn: accepting an order the buyer closed, or closing one paid meanwhile, is refused. */
    @Test
    fun stateChangesOutOfTurnAreRefused() {
        signIn()
        val custom = customOrder()
        val spot = order(101 to 2)
        signIn(FACTORY)
        // The factory's screen opens before the buyer closes the order, so it still offers
        // acceptance for a state that no longer holds.
        val d = detail(custom, "工厂")
        signIn()
        call("order/order/close", mapOf("order_no" to custom, "cancel_code" to "1", "cancel_desc" to "买家取消订单"))
        signIn(FACTORY)
        click(d.window.decorView, "确认接单")
        click(latestDialog()!!.window!!.decorView, "确定")
        // The refusal names the current state, and the factory's screen stays open.
        waitUntil("the refusal") { toast() == "订单状态为交易关闭，不能进行此操作" }
        assertFalse(d.isFinishing)
        signIn()
        val b = detail(spot)
        click(b.window.decorView, "关闭订单")
        val close = next()
        close.findViewById<View>(R.id.tv_reason).performClick()
        choose("买家取消订单")
        // The reason is already chosen; the order is paid behind the open close screen, so the
        // submit meets a paid order.
        paid(spot)
        click(close.window.decorView, "提交")
        waitUntil("the refusal") { toast() == "订单状态为待发货，不能进行此操作" }
        // Neither refusal changed anything: the custom order stays closed at 32 and the spot order
        // stays paid at 2.
        assertEquals(listOf(32, 2), listOf(stored(custom), stored(spot)).map { it.int("order_status") })
        assertFalse(close.isFinishing)
    }
}
