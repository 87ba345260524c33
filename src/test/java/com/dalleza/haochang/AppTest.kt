package com.dalleza.haochang

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.base.http.HttpUtil
import com.dalleza.haochang.base.util.SoftInputUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.server.Api
import com.dalleza.haochang.server.StandInServer
import com.dalleza.haochang.server.Store
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.orhanobut.hawk.Hawk
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import okhttp3.mockwebserver.MockWebServer
import retrofit2.Retrofit
import java.net.URI
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The tests' phone: Robolectric runs the app (MyApplication from the manifest) against the backend
 * stand-in, which runs in this JVM on the port of -Dserver.url, with a store fresh from its data
 * file for every test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        const val BUYER = "13800000001"
        const val FACTORY = "13800000002"
        val url: String = System.getProperty("server.url", "http://127.0.0.1:8765/")
        val server: StandInServer by lazy {
            Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
            StandInServer().apply { start(URI(url).port) }
        }
    }

    val store: Store get() = server.store

    @Before
    fun freshStore() {
        server.api = Api(Store.load(url))
        // The app drops a screen start within 500 ms of the one before: a test begins after a pause.
        SoftInputUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(SoftInputUtil, 0)
    }

    /** A direct call to the stand-in, outside the app: to sign in or to look at what it stored. */
    fun call(path: String, form: Map<String, String>? = null, token: String? = Hawk.get<String>("token")): JsonObject {
        val b = Request.Builder().url(url + path)
        if (!token.isNullOrBlank()) b.header("token", token)
        form?.let { f -> b.post(FormBody.Builder().apply { f.forEach { (k, v) -> add(k, v) } }.build()) }
        return JsonParser.parseString(OkHttpClient().newCall(b.build()).execute().body()!!.string()).asJsonObject
    }

    /** Signs in by password, and keeps the keys the app's login keeps. */
    fun signIn(mobile: String = BUYER): JsonObject {
        val bean = call("user/user/loginByPasswd", mapOf("mobile" to mobile, "passwd" to "abc12345"), null)["data"].asJsonObject
        fun int(k: String) = bean[k]?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        Hawk.put("is_ok_launcher", true)
        Hawk.put("token", bean["token"].asString)
        Hawk.put("user_id", int("user_id"))
        Hawk.put("factory_id", int("factory_id"))
        Hawk.put("user_type", int("user_type"))
        Hawk.put("nickname", bean["nickname"]?.asString)
        Hawk.put("user_phone", mobile)
        return bean
    }

    /** The app's calls on their way to the stand-in. */
    private val calls by lazy {
        val retrofit = HttpUtil::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.get(HttpUtil.getInstance()) as Retrofit
        (retrofit.callFactory() as OkHttpClient).dispatcher()
    }

    /**
     * Runs the main looper until every call of the app's has been answered (the answers arrive on
     * it) and [done] holds, or fails.
     */
    fun waitUntil(what: String = "the screen to update", timeoutMs: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (calls.runningCallsCount() + calls.queuedCallsCount() == 0 && done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Lets every answer reach its screen, also after each test. */
    @After
    fun settle() = waitUntil("the answers") { true }

    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The activity the app started last, opened the way Android would open it. */
    fun openNext(): Activity {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: error("no activity started")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return open(cls, intent)
    }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    fun dialogFragment(activity: FragmentActivity): DialogFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()

    /** Every shown text in a view tree, in order: what the screen shows. */
    fun texts(view: View?): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        view?.let { walk(it) }
        return out
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The text of the TextView [id] in [root]. */
    fun text(root: View?, id: Int): String = root!!.findViewById<TextView>(id).text.toString()

    fun text(activity: Activity, id: Int): String = text(activity.window.decorView, id)

    /** The text of the latest toast. */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Clicks the first shown view whose text is [text], or, as a touch does, its nearest ancestor that takes clicks. */
    fun click(root: View, text: String) {
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v = find(root) ?: error("no view shows \"$text\"")
        while (!v.isClickable && v !== root && v.parent is View) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs in as [mobile], opens the main screen on its last tab (我的) and returns that tab's page. */
    fun meTab(mobile: String = BUYER): Fragment {
        signIn(mobile)
        val main = open(MainActivity::class.java)
        main.findViewById<View>(R.id.tab_4).performClick()
        waitUntil("the 我的 tab") { main.fragments[4].view != null }
        return main.fragments[4]
    }

    /** Taps the view [id] of [root] after a user's pause (the app drops a start within 500 ms of the last) and opens the screen it starts. */
    fun tap(root: View, id: Int): Activity {
        pause()
        while (nextStarted() != null) continue
        root.findViewById<View>(id).performClick()
        var next: Intent? = null
        waitUntil("a screen to start") { next = nextStarted(); next != null }
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(next!!.component!!.className) as Class<Activity>, next!!)
    }

    /** The list row (a RecyclerView's child) that shows [text]. */
    fun row(root: View, text: String): View {
        fun find(v: View): View? = if (v.visibility != View.VISIBLE) null
            else if (v.parent is androidx.recyclerview.widget.RecyclerView && texts(v).contains(text)) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(root) ?: error("no row shows \"$text\"")
    }

    /** Types [text] into the field [id] of [root] (an EditText, or a widget that holds one), as a user would. */
    /** Long-presses the first shown view with [text], or its nearest ancestor that takes long presses. */
    fun longClick(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = find(root)!!
        while (!v.isLongClickable) v = v.parent as View
        v.performLongClick()
    }

    fun type(root: View, id: Int, text: String) {
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(root.findViewById(id) ?: error("no field $id"))!!.setText(text)
    }

    fun type(activity: Activity, id: Int, text: String) = type(activity.window.decorView, id, text)

    /** A user's pause: the app drops a screen start within 500 ms of the one before (BaseActivity.startActivityForResult). */
    fun pause() = Thread.sleep(510)

    /** The texts of every row of [list], each row scrolled into view in turn (a screen shows only some). */
    fun listTexts(list: RecyclerView): List<String> = (0 until (list.adapter?.itemCount ?: 0)).flatMap {
        list.scrollToPosition(it)
        shadowOf(Looper.getMainLooper()).idle()
        list.layoutManager!!.findViewByPosition(it)?.let { v -> texts(v) } ?: emptyList()
    }

    /** Scrolls [list] row by row until a shown row has [text], then clicks it as [click] does. */
    fun clickRow(list: RecyclerView, text: String) {
        for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            if (texts(list).contains(text)) return click(list, text)
        }
        error("no row shows \"$text\"")
    }

    /** Screens of earlier tests stay subscribed to the app's one event bus in this JVM: each test begins with a fresh bus. */
    @Before
    fun freshEventBus() {
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
