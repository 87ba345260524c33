package com.dalleza.haochang.app

import android.view.View
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.obj
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Test

/** The popup adverts at start. */
class AdvertDialogTest : AppTest() {

    /** A new user's popups show one after another; closing one shows the next, tapping one opens its page (with the token on the app's own site); each shows once. */
    @Test
    fun popupsShowInTurnAndOnlyOnce() {
        signIn()
        store.col("adverts").add(obj("id" to 9, "tag" to "HOME_POPUP", "scene" to "user_app", "title" to "Partner sale", "link_type" to "h5",
            "link_detail" to "https://partner.example/sale?from=app", "source_type" to "image", "source_value" to "", "show_type" to "image"))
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
        // A link to another site opens as it is: the token stays with the app.
        waitUntil("the third popup") { (dialogFragment(main) as? AdvertDialog)?.advert?.title == "Partner sale" }
        pause()
        dialogFragment(main)!!.requireView().findViewById<View>(R.id.btn_ok).performClick()
        assertEquals("https://partner.example/sale?from=app", nextStarted()!!.getStringExtra("url"))
        settle()
        assertEquals(listOf(4, 5, 9), store.all("advert_logs").mapNotNull { it.int("advert_id") }.sorted())

        val again = open(MainActivity::class.java)
        settle()
        assertEquals(null, dialogFragment(again) as? AdvertDialog)
    }
}
