package com.dalleza.haochang.app.user

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.TestActivity
import com.dalleza.haochang.app.general.activity.AudoPlayActivity
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.user.user.activity.CouponsActivity
import com.dalleza.haochang.app.user.user.activity.UserHomeActivity
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.obj
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** A user's home page, blocking and reporting, the owner's menu, and the old list-style home. */
class UserHomeFragmentTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun home(userId: Int) = open(UserHomeActivity::class.java, Intent(app, UserHomeActivity::class.java).putExtra("user_id", userId))

    private fun follows(from: Int, to: Int) = store.has("follows", obj("user_id" to from, "followed_user_id" to to))

    /** A factory's home page: its figures and goods, unfollow and follow again, its works, a chat. */
    @Test
    fun userHomeFollowWorksChat() {
        signIn()
        val home = home(2)
        waitUntil("the page") { texts(home).containsAll(listOf("Sunrise Knitting", "Knitwear factory since 2008", "商品 2", "作品 2", "Cable-knit cardigan")) }
        click(home.window.decorView, "已关注")
        waitUntil("unfollowed") { !follows(1, 2) && texts(home).contains("关注") }
        click(home.window.decorView, "关注")
        waitUntil("followed") { follows(1, 2) && texts(home).contains("已关注") }

        click(home.window.decorView, "作品 2")
        val pager = home.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(1, pager.currentItem)
        val works = (pager.adapter!!.instantiateItem(pager, 1) as UserHomeChildFragment).requireView().findViewById<ViewGroup>(R.id.recyclerView)
        waitUntil("the works") { (works as androidx.recyclerview.widget.RecyclerView).adapter!!.itemCount >= 2 }

        pause()
        click(home.window.decorView, "在线咨询")
        val chat = nextStarted()!!
        assertEquals(ImChatActivity::class.java.name, chat.component!!.className)
        assertEquals(2, chat.getIntExtra("factory_id", 0))
    }

    /** Viewing a factory's page leaves the buyer's own stored user type as it was. */
    @Test
    fun viewingAnotherPageKeepsOwnUserType() {
        signIn()
        val home = home(2)
        waitUntil("the page") { texts(home).contains("Sunrise Knitting") }
        assertEquals(1, Hawk.get<Int>("user_type"))
    }

    /** Block a user from their page and unblock them; report a user from the chat. */
    @Test
    fun blockAndReport() {
        signIn()
        val home = home(2)
        waitUntil("the page") { texts(home).contains("Sunrise Knitting") }
        home.findViewById<View>(R.id.btn_share1).performClick()
        val block = latestDialog()!!.window!!.decorView
        assertTrue(texts(block).containsAll(listOf("拉黑当前用户", "拉黑")))
        click(block, "拉黑")
        waitUntil("blocked") { store.has("blacklist", obj("user_id" to 1, "target_user_id" to 2)) && !latestDialog()!!.isShowing }
        home.findViewById<View>(R.id.btn_share1).performClick()
        click(latestDialog()!!.window!!.decorView, "取消拉黑")
        waitUntil("unblocked") { !store.has("blacklist", obj("user_id" to 1, "target_user_id" to 2)) }

        val chat = open(ImChatActivity::class.java, Intent(app, ImChatActivity::class.java).putExtras(ImChatActivity.getBundle(2)))
        chat.findViewById<View>(R.id.img_right).performClick()
        val report = latestDialog()!!.window!!.decorView
        assertTrue(texts(report).contains("举报当前用户"))
        click(report, "举报")
        waitUntil("reported") { store.all("accusations").any { it.int("user_id") == 1 && it.int("target_user_id") == 2 } }
    }

    /** A factory owner's own page opens the owner's menu: withdraw shown, an entry opens its screen and closes the menu. */
    @Test
    fun ownerMenu() {
        signIn(FACTORY)
        val home = home(2)
        waitUntil("the page") { texts(home).contains("Sunrise Knitting") }
        home.findViewById<View>(R.id.btn_share1).performClick()
        val menu = latestDialog()!!
        assertTrue(menu.isShowing && texts(menu.window!!.decorView).containsAll(listOf("我的订单", "提现", "卡券", "收货地址")))
        pause()
        menu.findViewById<View>(R.id.btn_kj).performClick()
        assertFalse(menu.isShowing)
        assertEquals(CouponsActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    /** The old list-style home shows the signed-in user's own page. */
    @Test
    fun listStyleHome() {
        signIn()
        val page = open(TestActivity::class.java)
        // The list's rows, laid out as a frame would.
        val list = page.findViewById<View>(R.id.recyclerView)
        val spec = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        waitUntil("the page") { list.measure(spec(1080), spec(1920)); list.layout(0, 0, 1080, 1920); texts(page).containsAll(listOf("Buyer Li", "收藏夹", "足迹")) }
    }
}
