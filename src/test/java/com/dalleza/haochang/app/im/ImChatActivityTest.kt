/*
 * Exercises the message centre, chats, the support assistant and notices against the test server.
 * Peer opens a raw OkHttp socket as another user and collects the JSON frames it receives.
 * buyerAndFactory pairs that peer with the app's own WebSocketHelper connection and waits until
 * the server sees both users online. fromMe reaches a screen through the Me tab. Results are
 * checked both on screen and in the store's chat_messages. idle advances the main looper's clock,
 * which drives the timed popups.
 */
package com.dalleza.haochang.app.im

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderDetailActivity
import com.dalleza.haochang.base.websocket.WebSocketHelper
import com.dalleza.haochang.server.J
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.str
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zhihu.matisse.ui.MatisseActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.Collections

/** The message centre, chats over the chat socket, the support assistant and the notices. */
class ImChatActivityTest : AppTest() {
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Another user on the chat socket, outside the app: the frames it receives. */
    private class Peer(val socket: WebSocket, val frames: MutableList<JsonObject>)

    /**
     * The socket address comes from the test server's URL with its first "http" swapped for "ws",
     * plus the token and user_id from a signIn result.
     */
    private fun peer(bean: JsonObject): Peer {
        // Synchronized because OkHttp calls onMessage on its own thread while the test reads the
        // list from the main thread.
        val frames = Collections.synchronizedList(ArrayList<JsonObject>())
        val ws = url.replaceFirst("http", "ws") + "wss/?token=${bean["token"].asString}&user_id=${bean["user_id"].asInt}"
        val socket = OkHttpClient().newWebSocket(Request.Builder().url(ws).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) { frames.add(JsonParser.parseString(text).asJsonObject) }
        })
        return Peer(socket, frames)
    }

    /** The factory owner and the buyer on the socket, the buyer signed in in the app as the launcher leaves it. */
    private fun buyerAndFactory(): Peer {
        // The factory signs in first and keeps its own socket; the plain signIn() that follows
        // leaves the app with the buyer's token, so the app socket connects as the buyer.
        val factory = peer(signIn(FACTORY))
        signIn()
        WebSocketHelper.connect()
        // Users 1 and 2 are the buyer and the factory; waiting for both means no message is sent
        // before the server knows either socket.
        waitUntil("both sockets") { server.api.chat.online(1) && server.api.chat.online(2) }
        return factory
    }

    /**
     * One direction only: a reply from 2 to 1 is not in messages(1, 2).
     */
    private fun messages(from: Int, to: Int): List<J> = store.where("chat_messages") { it.int("from_user_id") == from && it.int("to_user_id") == to }

    /** The Me tab, from which [button] opens its screen. */
    private fun fromMe(button: Int): Activity {
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "我的")
        // Drains the intents started while the Me tab opened, so the openNext below returns the
        // button's screen.
        while (nextStarted() != null) continue
        pause()
        main.findViewById<View>(button).performClick()
        return openNext()
    }

    /** Message centre: chats and notices with unread counts, read all, the FAQ, a chat and a notice list opened. */
    @Test
    fun messageCentreListsChatsAndNotices() {
        signIn()
        val home = fromMe(R.id.btn_xx)
        waitUntil("the sessions") { texts(home).containsAll(listOf("Sunrise Knitting", "System notices", "Your account is ready.")) }
        // Exactly two rows show an unread badge of 1, one chat and one notice list.
        assertEquals(listOf("1", "1"), home.findViewById<ViewGroup>(R.id.recyclerView).let { rv -> texts(rv).filter { it == "1" } })

        click(home.window.decorView, "一键已读")
        // Read all must both mark every message to user 1 as read in the store and clear the
        // badges from the list.
        waitUntil("read all") { store.where("chat_messages") { it.int("to_user_id") == 1 }.all { it.int("is_read") == 1 } && !texts(home).contains("1") }

        pause()
        click(home.window.decorView, "FAQ")
        waitUntil("the FAQ page") { nextStarted()?.let { assertEquals(MyWebViewActivity::class.java.name, it.component!!.className); true } ?: false }

        pause()
        click(home.window.decorView, "Sunrise Knitting")
        // The chat row opens the chat with the factory's user id, 2, as factory_id.
        assertEquals(2, nextStarted()!!.getIntExtra("factory_id", 0))
        pause()
        click(home.window.decorView, "System notices")
        // The notice row opens by type, with 999 for the account notices.
        assertEquals(999, nextStarted()!!.getIntExtra("type", 0))
    }

    /** Chat with a factory: history, text both ways over the socket, a picture, a goods card and an order card. */
    @Test
    fun chatRelaysTextPictureGoodsAndOrders() {
        val factory = buyerAndFactory()
        // A product page as GoodsDetailActivity.start2 opens it.
        val bean = call("goods/goods/get?goods_id=2")["data"].toString()
        val product = open(GoodsDetailActivity::class.java, Intent(app, GoodsDetailActivity::class.java).putExtra("bean", bean))
        waitUntil("the product") { texts(product).contains("Cable-knit cardigan") }
        pause()
        product.findViewById<View>(R.id.btn_consult).performClick()
        val chat = openNext() as FragmentActivity
        waitUntil("the history") { texts(chat).contains("Hello, the grey sweaters are in stock.") }
        assertTrue(texts(chat).containsAll(listOf("Sunrise Knitting", "Hello, the grey sweaters are in stock.")))

        // The input menu's EditText is nested, so findEdit searches its children depth first.
        chat.findViewById<View>(R.id.inputMenu).let { (it as ViewGroup).findEdit()!!.setText("Do you ship to Ningbo?") }
        click(chat.window.decorView, "发送")
        // The peer finds the text under data.message in its frame; the store then holds it as the
        // last buyer-to-factory message.
        waitUntil("the factory gets it") { factory.frames.any { it["data"].asJsonObject.str("message") == "Do you ship to Ningbo?" } }
        assertEquals("Do you ship to Ningbo?", messages(1, 2).last().str("message"))

        // A raw frame sent from the factory socket, addressed from user 2 to user 1, must appear
        // in the open chat.
        factory.socket.send("""{"type":"message","data":{"service":"chat","chat_type":1,"message_type":"text","from_user_id":2,"to_user_id":1,"message":"Yes, by courier."}}""")
        waitUntil("the reply shown") { texts(chat).contains("Yes, by courier.") }

        // The goods card offered on opening the chat from a product.
        idle(1)
        // After one second on the looper, the goods card offered on opening from a product is the
        // application's latest popup window.
        val card = shadowOf(app).latestPopupWindow!!.contentView
        assertTrue(texts(card).contains("Cable-knit cardigan"))
        click(card, "发送")
        // goods_id is matched as the quoted string "2" inside the stored message JSON.
        waitUntil("the goods card") { messages(1, 2).any { it.str("message_type") == "goods" && it.str("message")!!.contains("\"goods_id\":\"2\"") } }

        // A picture from the album.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        click(chat.window.decorView, "+")
        pause()
        click(chat.window.decorView, "图片")
        val pick = nextStarted()!!
        assertEquals(MatisseActivity::class.java.name, pick.component!!.className)
        // A temp file of three bytes serves as the chosen picture; its content is never checked.
        val photo = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Feeds back the album result as a list of picked paths under Matisse's selection-path
        // extra.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, arrayListOf(photo.path)))
        waitUntil("the picture sent") { factory.frames.any { it["data"].asJsonObject.str("message_type") == "image" } }
        val picture = messages(1, 2).last { it.str("message_type") == "image" }.str("message")!!
        // The stored message must be the URL of an uploaded file under url + files/, so the
        // picture went through upload rather than being sent as the local path.
        assertTrue(picture, store.files.keys.any { picture == url + "files/" + it })

        // An order between the two, sent as a card.
        val order = call("order/order/create", ORDER)["data"].asJsonObject.str("order_no")
        // The order is created before the dialog opens, so the dialog has one to list.
        click(chat.window.decorView, "订单")
        waitUntil("the order list") { dialogFragment(chat)?.view?.let { texts(it).any { t -> t.contains(order!!) } } == true }
        click(dialogFragment(chat)!!.requireView(), "发送")
        waitUntil("the order card") { messages(1, 2).any { it.str("message_type") == "order" && it.str("message")!!.contains(order!!) } }
        // Closes the peer with the normal close code 1000.
        factory.socket.close(1000, null)
    }

    /** The support assistant (900): the greeting lists the questions, a question gets its answer, then a person. */
    @Test
    fun supportAssistantAnswersQuestions() {
        signIn()
        WebSocketHelper.connect()
        waitUntil("the socket") { server.api.chat.online(1) }
        val chat = fromMe(R.id.btn_kfzx)
        waitUntil("the questions") { texts(chat).containsAll(listOf("Support assistant", "How do I return goods?", "When is my order shipped?")) }
        // Each question is tappable text in the greeting, found by its exact wording.
        click(chat.window.decorView, "When is my order shipped?")
        waitUntil("the answer") { texts(chat).contains("Factories ship paid spot orders within 48 hours.") }
        click(chat.window.decorView, "人工客服")
        waitUntil("a person") { texts(chat).contains("A support agent will answer here.") }
    }

    /** Notices by type: the account notices (999), and an order notice (998) that opens its order. */
    @Test
    fun systemNoticesByType() {
        signIn()
        val home = fromMe(R.id.btn_xx)
        waitUntil("the sessions") { texts(home).contains("System notices") }
        pause()
        click(home.window.decorView, "System notices")
        val account = openNext()
        waitUntil("the account notices") { texts(account).containsAll(listOf("System notices", "Welcome", "Your account is ready.")) }

        // Creating an order adds an order notice, so the message centre is opened again through
        // fromMe to show the new session.
        val order = call("order/order/create", ORDER)["data"].asJsonObject.str("order_no")
        val home2 = fromMe(R.id.btn_xx)
        waitUntil("the order session") { texts(home2).contains("Orders and delivery") }
        pause()
        click(home2.window.decorView, "Orders and delivery")
        val orders = openNext()
        waitUntil("the order notice") { texts(orders).contains("Orders and delivery") }
        pause()
        // Rows without ll_item are skipped; the first row that has one is the order notice that
        // gets tapped.
        orders.findViewById<ViewGroup>(R.id.recyclerView).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<View>(R.id.ll_item) != null }.findViewById<View>(R.id.ll_item).performClick() }
        val next = nextStarted()!!
        assertEquals(OrderDetailActivity::class.java.name, next.component!!.className)
        // The notice opens the order_no of the order just created.
        assertEquals(order, next.getStringExtra("order_no"))
    }

    /** A live notice: the open screen pops up a notice for 3 s that opens its list, and the message centre refreshes. */
    @Test
    fun liveNoticePopsUpAndRefreshes() {
        signIn()
        WebSocketHelper.connect()
        waitUntil("the socket") { server.api.chat.online(1) }
        val home = fromMe(R.id.btn_xx)
        waitUntil("the sessions") { texts(home).contains("Sunrise Knitting") }
        // The order is created while the message centre is open and the socket is online, so its
        // notice arrives live as a popup.
        call("order/order/create", ORDER)
        waitUntil("the popup") { shadowOf(app).latestPopupWindow?.isShowing == true }
        val popup = shadowOf(app).latestPopupWindow!!
        assertTrue(texts(popup.contentView).containsAll(listOf("交易物流", "你收到一条新的物流消息")))
        // Timeline: after 1 s the centre lists the new session, after 2 s the popup still shows,
        // and by 3 s it is gone.
        idle(1)
        waitUntil("the new session") { texts(home).contains("Orders and delivery") }
        idle(1)
        assertTrue(popup.isShowing)
        idle(1)
        assertFalse(popup.isShowing)
    }

    /** Lets [s] seconds pass on the main looper's clock. */
    private fun idle(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))

    /**
     * Three of SKU 101 sent to address 1, with use_remain set to 0.
     */
    private val ORDER = mapOf("goods" to """[{"goods_sku_id":101,"quantity":3}]""", "address_id" to "1", "use_remain" to "0")

    /**
     * Depth first: a direct EditText child wins, otherwise the first one found inside the child
     * groups in order; null if there is none.
     */
    private fun ViewGroup.findEdit(): EditText? = (0 until childCount).map { getChildAt(it) }
        .firstNotNullOfOrNull { it as? EditText ?: (it as? ViewGroup)?.findEdit() }
}
