package com.dalleza.haochang

import android.content.Intent
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.im.activity.ImSystemMgsListActivity
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderDetailActivity
import com.dalleza.haochang.server.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Pushes, from the push channel and from a vendor's, open their pages. */
class MyMessageIntentServiceTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A push as the push channel hands it to the app's service. */
    private fun push(type: String, extraMap: String): Intent {
        val intent = Intent(app, MyMessageIntentService::class.java).putExtra("type", type)
            .putExtra("title", "Notice").putExtra("summary", "Something happened").putExtra("extraMap", extraMap)
        // Runs one onStartCommand with flags 0 and start id 1, as the system would for a single
        // delivery.
        Robolectric.buildService(MyMessageIntentService::class.java, intent).create().startCommand(0, 1)
        var next: Intent? = null
        // nextStarted pops the started-activity queue, so the wait ends on the first page the
        // service starts. For other push types nothing is awaited, and the sent intent comes back.
        if (type == "opened") waitUntil("the page") { nextStarted()?.also { next = it } != null }
        return next ?: intent
    }

    /** Pushes count for the badge, and a tapped one opens its page: the order, a notice list, the Me tab. */
    @Test
    fun tappedPushOpensItsPage() {
        signIn()
        val before = MyApplication.instance!!.count
        push("notification", "{}")
        waitUntil("the count") { MyApplication.instance!!.count == before + 1 }

        val order = call("order/order/create", mapOf("goods" to """[{"goods_sku_id":101,"quantity":3}]""", "address_id" to "1"))["data"].asJsonObject.str("order_no")
        val detail = push("opened", """{"page":"order","page_param":"{\"id\":\"$order\",\"user_id\":1}"}""")
        assertEquals(OrderDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(order, detail.getStringExtra("order_no"))
        // The push's user_id of 1 does not reach userIdentity; the page gets an empty string.
        assertEquals("", detail.getStringExtra("userIdentity"))

        val notices = push("opened", """{"page":"notice_998"}""")
        // The digits after "notice_" become the list's int type extra: "notice_998" gives 998.
        assertEquals(998, notices.getIntExtra("type", 0))
        val list = open(ImSystemMgsListActivity::class.java, notices)
        waitUntil("the order notices") { texts(list).contains("Orders and delivery") }

        val main = open(MainActivity::class.java, push("opened", """{"page":"my_page"}"""))
        waitUntil("the Me tab") { main.fragments[4].isVisible }
    }

    /** A vendor push opens its page and closes; one naming no page only closes. */
    @Test
    fun vendorPushOpensItsPage() {
        signIn()
        fun popup(extraMap: String) = open(ThirdPushPopupActivity::class.java, Intent(app, ThirdPushPopupActivity::class.java)
            .putExtra("title", "Offer").putExtra("summary", "New arrivals").putExtra("extraMap", extraMap))
        // The popup finishes at once, whether or not it opens a page.
        assertTrue(popup("""{"page":"factory","page_param":"{\"id\":\"3\"}"}""").isFinishing)
        val next = nextStarted()!!
        assertEquals(ManuDetailActivity::class.java.name, next.component!!.className)
        assertEquals(3, next.getIntExtra("factory_id", 0))

        assertTrue(popup("""{"page":"nowhere"}""").isFinishing)
        // An unknown page name leaves the queue empty, so no activity was started.
        assertNull(nextStarted())
    }
}
