/*
 * Runs the settings area of the Me tab against the test store and server: log out, account
 * deletion for a buyer and a seller, the update check, the blacklist, notices, feedback, about,
 * the recommendation switch, and the mobile and password screens. Most tests start with
 * settings(), which opens MainActivity, switches to the Me tab, empties the queue of started
 * activities and taps the settings button; later screens are reached by a click followed by
 * openNext, with pause() called before many such clicks. State is seeded by editing store records
 * directly or through call(...) requests, then read back from the store, from Hawk and from toasts
 * and dialogs.
 */
package com.dalleza.haochang.app.user.setting.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.user.login.activity.LoginActivity
import com.dalleza.haochang.base.websocket.WebSocketHelper
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.obj
import com.dalleza.haochang.server.put
import com.dalleza.haochang.server.str
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings, log out, updates, closing the shop, blacklist, notices, feedback, about, recommendation, password, mobile. */
class SettingHomeActivityTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The Me tab of the signed-in user, and its settings screen. */
    private fun settings(): Pair<MainActivity, Activity> {
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "我的")
        settle()
        // Pops every activity the Me tab started, so the openNext after btn_sz returns the
        // settings screen and not one queued earlier.
        while (nextStarted() != null) continue
        pause()
        main.findViewById<View>(R.id.btn_sz).performClick()
        return main to openNext().also { settle() }
    }

    /**
     * Opens cls with an explicit intent to itself, for screens reached without going through
     * settings.
     */
    private fun <T : Activity> opened(cls: Class<T>): T = open(cls, Intent(app, cls))


    /** Settings: the version; log out clears the session, closes the chat socket and opens login. */
    @Test
    fun logOut() {
        signIn()
        // The chat socket is connected first so the test can see log out close it;
        // server.api.chat.online(1) reports whether user 1 is connected.
        WebSocketHelper.connect()
        waitUntil("the socket") { server.api.chat.online(1) }
        val (main, settings) = settings()
        assertTrue(texts(settings).contains("当前版本 1.0.0"))
        pause()
        click(settings.window.decorView, "退出登录")
        click(latestDialog()!!.window!!.decorView, "确定")
        // Log out closes both the settings screen and MainActivity behind it.
        assertTrue(settings.isFinishing && main.isFinishing)
        assertNull(Hawk.get<String>("token"))
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        waitUntil("the socket closed") { !server.api.chat.online(1) }
    }

    /** A buyer deletes the account after confirming: the account is locked and the session ends. */
    @Test
    fun deleteAccount() {
        // The token is kept so that, after deletion, a call with it can be shown to fail with 401.
        val token = signIn()["token"].asString
        val (main, settings) = settings()
        pause()
        click(settings.window.decorView, "注销账号")
        click(latestDialog()!!.window!!.decorView, "确定")
        waitUntil("locked") { store.user(1)!!.int("locked") == 1 && main.isFinishing }
        assertEquals(401, call("user/home/myPage", token = token)["code"].asInt)
    }

    /** Updates: none when current; a newer optional one can be closed, a forced one can't. */
    @Test
    fun versionCheck() {
        signIn()
        val (_, settings) = settings()
        settings.findViewById<View>(R.id.btn_4).performClick()
        // The stored version matches the app's, so the dialog reports that no newer version
        // exists.
        waitUntil("the answer") { latestDialog()?.let { texts(it.window!!.decorView).contains("没有检测到最新版本") } == true }

        // Raising the stored version to 1.1.0, above the 1.0.0 shown on the settings screen,
        // offers an optional update with this message.
        store.db.obj("version")!!.put("version" to "1.1.0", "message" to "Faster search")
        settings.findViewById<View>(R.id.btn_4).performClick()
        waitUntil("the update") { latestDialog()?.let { texts(it.window!!.decorView).contains("Faster search") } == true }
        val optional = latestDialog()!!
        optional.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(optional.isShowing)

        // is_force 1 on the same record keeps version 1.1.0 and turns the update into a forced
        // one.
        store.db.obj("version")!!.put("is_force" to 1)
        settings.findViewById<View>(R.id.btn_4).performClick()
        // Waits for a showing dialog other than the closed optional one, so the forced dialog is
        // not confused with it.
        waitUntil("the forced update") { latestDialog()?.takeIf { it != optional && it.isShowing }?.findViewById<View>(R.id.iv_close) != null }
        assertEquals(View.GONE, latestDialog()!!.findViewById<View>(R.id.iv_close).visibility)
        latestDialog()!!.onBackPressed()
        // A back press leaves the forced dialog showing.
        assertTrue(latestDialog()!!.isShowing)
    }

    /** A seller closes the shop (once no order is open), then deletes the account (once nothing is left to withdraw). */
    @Test
    fun closeShopThenDeleteAccount() {
        signIn()
        // The buyer's order is placed with factory 2, so the seller still has an open order when
        // it tries to close the shop.
        call("order/order/create", mapOf("goods" to """[{"goods_sku_id":101,"quantity":3}]""", "address_id" to "1", "use_remain" to "0"))
        signIn(FACTORY)
        val (_, settings) = settings()
        pause()
        click(settings.window.decorView, "注销账号")
        val lock = openNext()
        // tv_ddzt shows the order condition as not met while that order is open.
        waitUntil("the conditions") { lock.findViewById<TextView>(R.id.tv_ddzt).text == "不满足条件" }
        click(lock.window.decorView, "关闭店铺")
        waitUntil("refused") { toast() == "还有未完成的订单" }
        // The refusal leaves factory 2 at status 1.
        assertEquals(1, store.factory(2)!!.int("status"))

        // Setting every order of factory 2 to order_status 16 lets the next close go through.
        store.where("orders") { it.int("factory_id") == 2 }.forEach { it.put("order_status" to 16) }
        lock.findViewById<TextView>(R.id.btn_close).performClick()
        // Once closed, factory 2 has status 0 and the same button turns into the account deletion
        // button.
        waitUntil("closed") { store.factory(2)!!.int("status") == 0 && lock.findViewById<TextView>(R.id.btn_close).text == "注销账号" }
        // Money still to withdraw: the account can't be deleted yet.
        val before = latestDialog()
        lock.findViewById<TextView>(R.id.btn_close).performClick()
        // latestDialog is unchanged, so no confirmation dialog opened while money is still
        // withdrawable.
        assertSame(before, latestDialog())

        // Both withdrawable amounts are zeroed so the withdrawal condition is met.
        store.user(2)!!.obj("wallet")!!.put("withdrawable" to "0.00", "lock_withdrawable" to "0.00")
        // The screen is closed and opened again so its conditions are loaded anew from the store.
        lock.finish()
        pause()
        click(settings.window.decorView, "注销账号")
        val again = openNext()
        waitUntil("the conditions") { again.findViewById<TextView>(R.id.tv_txzt).text == "满足条件" }
        again.findViewById<TextView>(R.id.btn_close).performClick()
        click(latestDialog()!!.window!!.decorView, "确定")
        waitUntil("locked") { store.user(2)!!.int("locked") == 1 && again.isFinishing }
    }

    /** The blacklist lists a blocked user and unblocks them. */
    @Test
    fun blacklist() {
        signIn()
        // User 2 is blocked through the API before the blacklist loads.
        call("user/blacklist/create", mapOf("target_user_id" to "2"))
        val (_, settings) = settings()
        pause()
        settings.findViewById<View>(R.id.btn_hmd).performClick()
        val list = openNext()
        waitUntil("the list") { texts(list).contains("Sunrise Knitting") }
        click(list.window.decorView, "移除")
        // Unblocking must both delete the store row and drop the entry from the list.
        waitUntil("unblocked") { !store.has("blacklist", obj("user_id" to 1, "target_user_id" to 2)) && !texts(list).contains("Sunrise Knitting") }
    }

    /** Notification settings, feedback (checked, then sent), the legal pages and the recommendation switch. */
    @Test
    fun noticesFeedbackAboutRecommendation() {
        signIn()
        // Hawk starts at 1 so the recommendation box opens checked.
        Hawk.put("accept_recommend", 1)
        val (_, settings) = settings()
        pause()
        settings.findViewById<View>(R.id.btn_2).performClick()
        assertTrue(texts(openNext()).contains("通知设置"))

        pause()
        settings.findViewById<View>(R.id.btn_5).performClick()
        val feedback = openNext()
        click(feedback.window.decorView, "提交")
        assertEquals("请填写反馈内容", toast())
        type(feedback, R.id.ed_content, "Too slow")
        click(feedback.window.decorView, "提交")
        // Too slow has 8 characters, below the length range named in the toast, so it is refused
        // before sending.
        assertEquals("请输入10-200个字", toast())
        type(feedback, R.id.ed_content, "Search is too slow on the goods page")
        click(feedback.window.decorView, "提交")
        // Stored only with a long enough text and user 1 as its author.
        waitUntil("stored") { store.all("feedbacks").any { it.str("content") == "Search is too slow on the goods page" && it.int("user_id") == 1 } }

        pause()
        settings.findViewById<View>(R.id.btn_6).performClick()
        val about = openNext()
        pause()
        about.findViewById<View>(R.id.btn_yszc).performClick()
        val page = nextStarted()!!
        assertEquals(MyWebViewActivity::class.java.name, page.component!!.className)
        // The privacy page opens in MyWebViewActivity with its title passed as an extra.
        assertEquals("隐私政策", page.getStringExtra("title"))

        pause()
        about.findViewById<View>(R.id.btn_tj).performClick()
        val tj = openNext()
        val box = tj.findViewById<CheckBox>(R.id.cb_htdd)
        assertTrue(box.isChecked)
        box.performClick()
        // Turning the switch off writes 0 both to user 1's property in the store and to Hawk.
        waitUntil("off") { store.user(1)!!.obj("property")!!.int("accept_recommend") == 0 && Hawk.get<Int>("accept_recommend") == 0 }
    }

    /** Account and safety shows the masked mobile; the mobile is changed by SMS code, which ends the session. */
    @Test
    fun accountAndMobile() {
        signIn()
        val safe = opened(AccountAndSafeActivity::class.java)
        // The mobile is shown with its middle four digits masked.
        assertTrue(texts(safe).contains("138****0001"))
        pause()
        safe.findViewById<View>(R.id.btn_change_mobile).performClick()
        val step1 = openNext()
        type(step1, R.id.ed_mobile, "13800000009")
        pause()
        click(step1.window.decorView, "下一步")
        // The first step checks the entered number against the current mobile, so another number
        // is refused.
        assertEquals("验证失败", toast())
        type(step1, R.id.ed_mobile, BUYER)
        pause()
        click(step1.window.decorView, "下一步")
        val step2 = openNext()
        type(step2, R.id.ed_mobile, "13900000001")
        click(step2.window.decorView, "获取验证码")
        waitUntil("the code") { store.smsCodes["13900000001"] != null && texts(step2).contains("60s") }
        type(step2, R.id.ed_verification, "000000")
        click(step2.window.decorView, "确定")
        // A wrong code is refused by the store and the mobile is left as it was.
        waitUntil("refused") { toast() == "验证码错误" }
        type(step2, R.id.ed_verification, store.smsCodes["13900000001"]!!)
        click(step2.window.decorView, "确定")
        // A changed mobile ends the session, which shows here as the account screen closing.
        waitUntil("changed") { store.user(1)!!.str("mobile") == "13900000001" && safe.isFinishing }
    }

    /** The password is changed once both entries match the password rule and the SMS code is right. */
    @Test
    fun changePassword() {
        signIn()
        val psw = opened(ChangePswActivity::class.java)
        click(psw.window.decorView, "获取验证码")
        waitUntil("the code") { store.smsCodes[BUYER] != null && toast() == "发送验证码成功" }
        type(psw, R.id.ed_new_psw, "short1")
        click(psw.window.decorView, "确定")
        // short1 has 6 characters, below the 8-20 rule, so it is refused before the other fields
        // are looked at.
        assertEquals("密码为8-20位，至少包含字母、数字2种组合", toast())
        type(psw, R.id.ed_new_psw, "knit2024x")
        type(psw, R.id.ed_psw_confirm, "knit2024y")
        click(psw.window.decorView, "确定")
        assertEquals("两次输入密码不一致", toast())
        type(psw, R.id.ed_psw_confirm, "knit2024x")
        type(psw, R.id.ed_verification, "000000")
        click(psw.window.decorView, "确定")
        waitUntil("refused") { toast() == "验证码错误" }
        // The refused code leaves the seeded password unchanged.
        assertEquals("abc12345", store.user(1)!!.str("passwd"))
        type(psw, R.id.ed_verification, store.smsCodes[BUYER]!!)
        click(psw.window.decorView, "确定")
        waitUntil("changed") { store.user(1)!!.str("passwd") == "knit2024x" && psw.isFinishing }
    }
}
