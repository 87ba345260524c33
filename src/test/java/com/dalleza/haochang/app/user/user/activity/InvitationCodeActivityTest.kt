/*
 * Exercises the invite features around the code kept in Hawk under "code": my records page,
 * binding another user's code, the success page's poster and the task centre's web page. Records
 * and bindings are checked against invite_logs. Shared posters are checked against tasks_done,
 * whose task id comes from Hawk's "task_id" or from the web page's request. The task-centre test
 * builds its activity by hand from the started intent, so the WebView's loaded URL can be read
 * between lifecycle steps.
 */
package com.dalleza.haochang.app.user.user.activity

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.JavaScriptMethod
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.obj
import com.dalleza.haochang.server.str
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** My invite code and records, binding an inviter, the bound page, the task centre, the task poster. */
class InvitationCodeActivityTest : AppTest() {

    /** My code and the users who used it. */
    @Test
    fun myCodeAndItsRecords() {
        // Two people who used user 1's code; the page must list both mobiles and no empty-state
        // text.
        store.col("invite_logs").add(obj("user_id" to 1, "mobile" to "13911110001", "create_time_str" to "2024-06-01 10:00:00"))
        store.col("invite_logs").add(obj("user_id" to 1, "mobile" to "13911110002", "create_time_str" to "2024-06-02 10:00:00"))
        val me = meTab().requireView()
        // The page shows my own code from here, so it must be set before the tap.
        Hawk.put("code", "INV001")
        val page = tap(me, R.id.btn_yqm)
        waitUntil("the records") { texts(page).contains("13911110001") }
        assertTrue(texts(page).containsAll(listOf("INV001", "1", "13911110002", "2024-06-02 10:00:00", "2", "13911110001")))
        assertTrue(!texts(page).contains("暂无邀请记录"))
    }

    /** A short code is refused, an inviter's code binds; the bound page shares the poster and marks the task done. */
    @Test
    fun bindingAnInviterThenSharingThePoster() {
        signIn()
        Hawk.put("code", "INV001")
        Hawk.put("task_id", 3)
        val bind = open(InvitationCodeBindActivity::class.java)
        // A five-character code is refused with a toast.
        type(bind, R.id.ed_code, "INV02")
        click(bind.window.decorView, "绑定")
        assertEquals("请输入正确的邀请码", ShadowToast.getTextOfLatestToast())
        type(bind, R.id.ed_code, "INV002")
        val done = tap(bind.window.decorView, R.id.btn_bind) as InvitationCodeBindSuccActivity
        assertEquals("INV002", store.user(1)!!.str("invite_code"))
        // Binding adds an invite log for the code's owner, user 2.
        assertEquals("13800000001", store.all("invite_logs").single { it.int("user_id") == 2 }.str("mobile"))
        // The success page shows my own code from Hawk, not the one just bound.
        assertTrue(texts(done).contains("INV001"))

        click(done.window.decorView, "分享给好友")
        val poster = dialogFragment(done)!!.requireView()
        assertTrue(texts(poster).contains("INV001"))
        poster.findViewById<View>(R.id.btn_wx).performClick()
        // Sharing marks the task id taken from Hawk as done for user 1.
        waitUntil("the task") { store.all("tasks_done").any { it.int("task_id") == 3 && it.int("user_id") == 1 } }
    }

    /** The task page loads with my token; its share request opens the poster for that task, and sharing marks it done and reloads the page. */
    @Test
    fun taskCentreSharesThePosterOfATask() {
        val me = meTab().requireView()
        pause()
        me.findViewById<View>(R.id.btn_rwzx).performClick()
        // Only create() runs at first, so the URL loaded on creation can be checked before resume.
        val controller = Robolectric.buildActivity(TaskActivity::class.java, nextStarted()!!).create()
        val task = controller.get()
        val web = task.findViewById<FrameLayout>(R.id.mLayout).getChildAt(0) as WebView
        assertEquals("https://app.example/h5/#/task?token=" + Hawk.get<String>("token"), shadowOf(web).lastLoadedUrl)
        controller.start().resume().visible()
        // Resuming makes the page run getonepage, which replaces the last loaded URL.
        assertEquals("javascript:getonepage()", shadowOf(web).lastLoadedUrl)
        val page = shadowOf(web).getJavascriptInterface(JavaScriptMethod.JAVAINTERFACE) as JavaScriptMethod
        // The page's bridge call asks for the poster of task 7.
        page.JumptoTypeWithData("""{"type":"share_wechat_img","id":"7"}""")
        waitUntil("the poster") { dialogFragment(task) != null }
        // Resets the last URL, so the check below can only pass if sharing reloads the page.
        web.loadUrl("about:blank")
        dialogFragment(task)!!.requireView().findViewById<View>(R.id.btn_pyq).performClick()
        waitUntil("the task") { store.all("tasks_done").any { it.int("task_id") == 7 } }
        waitUntil("the page to reload") { shadowOf(web).lastLoadedUrl == "javascript:getonepage()" }
    }
}
