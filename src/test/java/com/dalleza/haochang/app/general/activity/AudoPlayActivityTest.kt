/*
 * Goes from the main tab's search to the rankings list, opens a ranked video in AudoPlayActivity,
 * and checks that a like is taken back both in the view and in the store. The seeded data must
 * already hold user 1's like on video 1, since the counter starts at 1.
 */
package com.dalleza.haochang.app.general.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.server.obj
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** One video, from the search rankings. */
class AudoPlayActivityTest : AppTest() {

    /** Play one video: the ranked video opens alone, and a like taken back is taken back on the server. */
    @Test
    fun rankedVideoPlaysAndTakesBackALike() {
        signIn()
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "搜索")
        val search = openNext()
        val ranks = search.findViewById<RecyclerView>(R.id.recy_phb)
        waitUntil("the rankings") { listTexts(ranks).contains("How our merino sweaters are knitted") }
        pause()
        clickRow(ranks, "How our merino sweaters are knitted")
        val player = openNext() as AudoPlayActivity
        val list = player.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the video") { texts(list).containsAll(listOf("How our merino sweaters are knitted", "Sunrise Knitting Co.")) }
        // The ranked video opens alone, so the list stays at three items or fewer rather than
        // holding the whole feed.
        assertTrue(list.adapter!!.itemCount <= 3)
        val praise = list.findViewById<TextView>(R.id.praise)
        assertTrue(praise.text == "1")
        (praise as View).performClick()
        // Tapping an already-liked counter unlikes, so 1 drops to 0 and the video_diggs row for
        // user 1 and video 1 must disappear.
        waitUntil("the like taken back") { praise.text == "0" }
        assertFalse(store.has("video_diggs", obj("video_id" to 1, "user_id" to 1)))
    }
}
