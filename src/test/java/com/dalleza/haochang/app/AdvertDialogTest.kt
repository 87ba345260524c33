package com.dalleza.haochang.app

import android.view.View
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.server.int
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Test

/** The popup adverts at start. */
class AdvertDialogTest : AppTest() {

    /** A new user's popups show one after another; closing one shows the next, tapping one opens its page; each shows once. */
    @Test
    fun popupsShowInTurnAndOnlyOnce() {
        signIn()
        val main = open(MainActivity::class.java)
        waitUntil("the first popup") { dialogFragment(main) is AdvertDialog }
        val first = dialogFragment(main) as AdvertDialog
        assertEquals("Welcome gift", first.advert?.title)
        first.requireView().findViewById<View>(R.id.btn_close).performClick()
        waitUntil("the second popup") { (dialogFragment(main) as? AdvertDialog)?.advert?.title == "New coupons" }
        pause()
        dialogFragment(main)!!.requireView().findViewById<View>(R.id.btn_ok).performClick()
        val page = nextStarted()!!
        assertEquals(MyWebViewActivity::class.java.name, page.component!!.className)
        assertEquals(url + "files/coupons.html?token=" + Hawk.get<String>("token"), page.getStringExtra("url"))
        settle()
        assertEquals(listOf(4, 5), store.all("advert_logs").mapNotNull { it.int("advert_id") }.sorted())

        val again = open(MainActivity::class.java)
        settle()
        assertEquals(null, dialogFragment(again) as? AdvertDialog)
    }
}
