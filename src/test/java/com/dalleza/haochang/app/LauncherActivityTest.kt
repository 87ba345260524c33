/*
 * Checks the launcher's three routes and the first-run guide. On a fresh start the terms dialog
 * appears. Agreeing stores is_ok_launcher and hands on to GuideActivity, while refusing finishes
 * the launcher and leaves the key null. Once the key is set, the launcher picks LoginActivity or
 * MainActivity by whether a token is held. The tests share state only through the Hawk keys
 * is_ok_launcher and token, and the first two rely on both being absent at the start.
 */
package com.dalleza.haochang.app

import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.MyApplication
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.login.activity.LoginActivity
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The terms on first launch, the first-run guide and the launcher's three routes. */
class LauncherActivityTest : AppTest() {

    @Test
    fun firstRunAsksForTheAgreementThenShowsTheGuide() {
        // No is_ok_launcher is put before opening, so the launcher starts on the agreement dialog
        // rather than routing.
        val launcher = open(LauncherActivity::class.java)
        val agreement = latestDialog()!!.window!!.decorView
        assertTrue(texts(agreement).any { it.contains("《服务条款》") && it.contains("《隐私政策》") })
        click(agreement, "同意")
        // Agreeing records consent under is_ok_launcher; the refusal test checks that the same key
        // stays null.
        assertEquals(true, Hawk.get<Boolean>("is_ok_launcher"))
        assertNotNull("initUm hands the WeChat API on", MyApplication.getInstance()?.api)
        assertTrue(launcher.isFinishing)
        assertEquals(GuideActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun refusingTheAgreementClosesTheApp() {
        val launcher = open(LauncherActivity::class.java)
        click(latestDialog()!!.window!!.decorView, "不同意")
        assertTrue(launcher.isFinishing)
        assertNull(nextStarted())
        assertNull(Hawk.get<Boolean>("is_ok_launcher"))
    }

    @Test
    fun laterStartsOpenLoginWithoutATokenAndMainWithOne() {
        // Must be put before opening, or the agreement dialog would show instead of the token
        // check.
        Hawk.put("is_ok_launcher", true)
        open(LauncherActivity::class.java)
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        // signIn stores a token, so the same launcher now routes to MainActivity instead of login.
        signIn()
        open(LauncherActivity::class.java)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        // A token the server refuses: the main screen's first answer clears it and leads back to the login page.
        Hawk.put("token", "not-issued-here")
        val main = open(MainActivity::class.java)
        waitUntil("the login page") { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertNull(Hawk.get<String>("token"))
    }

    @Test
    fun guideShowsFourPagesAndLeadsToLogin() {
        val guide = open(GuideActivity::class.java)
        val pager = guide.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(4, pager.adapter!!.count)
        // Jumping to index 3, the last of the 4 pages, makes the pager lay out that page among its
        // children so the single clickable page can be found.
        pager.currentItem = 3
        waitUntil { pager.currentItem == 3 }
        // Only the pages the pager currently holds as children are checked, not all four.
        val pages = (0 until pager.childCount).map { pager.getChildAt(it) }
        assertTrue(pages.all { it.findViewById<ImageView>(R.id.img).drawable != null })
        // Only the last page leaves on a tap anywhere on it.
        pages.single { it.hasOnClickListeners() }.performClick()
        assertTrue(guide.isFinishing)
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}
