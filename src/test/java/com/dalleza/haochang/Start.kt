package com.dalleza.haochang

import android.app.Activity
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.dalleza.haochang.app.GuideActivity
import com.dalleza.haochang.app.LauncherActivity
import com.dalleza.haochang.app.MainActivity
import org.junit.Test

/**
 * The program's start (README): the app from its launcher, driven the way a user does: agree,
 * page through the guide, sign in by SMS code, then each main tab, printing every screen it reaches
 * and what it shows. Run with `mvn -B test -Dtest=Start`.
 */
class Start : AppTest() {

    private fun show(title: String, texts: List<String>) {
        println("\n== $title")
        texts.forEach { println("   " + it.replace("\n", " ")) }
    }

    private fun show(activity: Activity) = show(activity.javaClass.simpleName, texts(activity))

    @Test
    fun start() {
        server
        val launcher = open(LauncherActivity::class.java)
        val agreement = latestDialog()!!
        show("LauncherActivity: agreement", texts(agreement.window!!.decorView))
        // Agreeing finishes the launcher and starts the guide, which openNext then builds.
        click(agreement.window!!.decorView, "同意")
        check(launcher.isFinishing)

        val guide = openNext() as GuideActivity
        val pager = guide.findViewById<ViewPager>(R.id.viewPager)
        for (i in 0 until pager.adapter!!.count) {
            pager.currentItem = i
            waitUntil { pager.currentItem == i }
            // texts(pager) reads every page the pager keeps laid out, not only the current one.
            // distinct drops texts that repeat.
            show("GuideActivity: page ${i + 1} of ${pager.adapter!!.count}", texts(pager).distinct())
        }
        click(pager, "跳过")

        val login = openNext()
        waitUntil("the login page") { texts(login).isNotEmpty() }
        show(login)
        login.findViewById<EditText>(R.id.ed_phone).setText(BUYER)
        click(login.window.decorView, "获取验证码")
        waitUntil("the SMS code") { store.smsCodes[BUYER] != null }
        println("   (SMS code from the stand-in: ${store.smsCodes[BUYER]})")
        login.findViewById<EditText>(R.id.ed_code).setText(store.smsCodes[BUYER])
        login.findViewById<android.widget.CheckBox>(R.id.checkbox).isChecked = true
        // The app drops a screen start within 500 ms of the previous one, so this pause lets the
        // main screen started by the sign-in through.
        pause()
        click(login.window.decorView, "登录")
        waitUntil("the sign-in") { login.isFinishing }

        val main = openNext() as MainActivity
        // The tab's position in this list is also its index in main.fragments. settle lets each
        // tab's calls be answered before its texts are read.
        for ((i, tab) in listOf("首页", "发现", "分类", "进货单", "我的").withIndex()) {
            click(main.window.decorView, tab)
            settle()
            show("MainActivity: tab $tab", texts(main.fragments[i].view))
        }
    }
}
