/*
 * Runs two tests of in-app pages. The first reaches the wallet's rule page from the Me tab and
 * builds MyWebViewActivity by hand from the started intent, so the WebView's loaded URL can be
 * read. It then calls the bridge's JumptoTypeWithData directly, as the H5 page would. The second
 * opens a goods page through start2 and checks that WBannerActivity opens at the picture tapped.
 */
package com.dalleza.haochang.app.general.activity

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.JavaScriptMethod
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.user.user.activity.AuthenticateResultActivity
import com.dalleza.haochang.server.obj
import com.dalleza.haochang.server.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** An in-app H5 page and its bridge, pictures full screen. */
class MyWebViewActivityTest : AppTest() {

    /** The wallet's rule page loads its address; the page's "cooperate" call opens my refused review. */
    @Test
    fun rulePageLoadsAndItsBridgeOpensScreens() {
        val me = meTab().requireView()
        val wallet = tap(me, R.id.brn_ckmx)
        pause()
        click(wallet.window.decorView, "使用规则")
        // Only create() has run when the URL is checked, so the load is already issued during
        // creation; start, resume and visible come afterwards.
        val controller = Robolectric.buildActivity(MyWebViewActivity::class.java, nextStarted()!!).create()
        val web = controller.get().findViewById<FrameLayout>(R.id.mLayout).getChildAt(0) as WebView
        assertEquals("https://app.example/remain_rule.html", shadowOf(web).lastLoadedUrl)
        controller.start().resume().visible()
        // The refused authentication (paid, status 3, with an admin comment) is stored before the
        // bridge call so that the screen it leads to finds it.
        store.create("authentications", "authentication_id", obj("user_id" to 1, "order_no" to "AU1", "factory_name" to "Li Trading"))
            .put("is_pay" to 1, "status" to 3, "admin_comment" to "Licence unreadable")
        pause()
        (shadowOf(web).getJavascriptInterface(JavaScriptMethod.JAVAINTERFACE) as JavaScriptMethod).JumptoTypeWithData("""{"type":"cooperate"}""")
        var next: android.content.Intent? = null
        // The bridge may start its screen later, so the wait polls nextStarted and keeps the first
        // intent it returns.
        waitUntil("the review") { next = nextStarted(); next != null }
        val result = open(AuthenticateResultActivity::class.java, next!!)
        assertTrue(texts(result).containsAll(listOf("信息审核失败", "原因：Licence unreadable")))
    }

    /** A goods picture opens full screen at the tapped picture; a tap closes it. */
    @Test
    fun goodsPictureOpensFullScreen() {
        signIn()
        store.all("events").single().remove("goods")
        // TestActivity serves only as the activity that start2 launches from, with goods id 1.
        GoodsDetailActivity.start2(open(com.dalleza.haochang.app.TestActivity::class.java), 1)
        var next: android.content.Intent? = null
        waitUntil("the goods") { next = nextStarted(); next != null }
        val goods = open(GoodsDetailActivity::class.java, next!!)
        settle() // the page fetches the goods again, and shows them from the first picture
        val pager = goods.findViewById<View>(R.id.banner).findViewById<ViewPager>(R.id.wviewPager)
        // Moving to the second picture, index 1, before tapping; the full-screen pager must then
        // open at that index.
        pager.currentItem = 1
        waitUntil { true }
        pause()
        pager.getChildAt(0).performClick()
        val full = openNext() as WBannerActivity
        val shown = full.findViewById<View>(R.id.wbanner).findViewById<ViewPager>(R.id.wviewPager)
        // Two pictures with the current index at 1: the full screen follows the tapped position
        // rather than starting at 0.
        assertEquals(listOf(2, 1), listOf(shown.adapter!!.count, shown.currentItem))
        shown.getChildAt(0).performClick()
        assertTrue(full.isFinishing)
    }
}
