/*
 * Opens the explore tab's feed, taps a video summary to open MainVideoActivity, and finds the
 * player row that shows that summary. The two tests then act on that page. One likes the video and
 * follows its author, and the other reads and posts comments in the comments dialog. Each result
 * is checked in the store. watch signs in, so each test calls it first.
 */
package com.dalleza.haochang.app.main.activity

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.server.obj
import com.dalleza.haochang.server.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Watching videos full screen, and their comments. */
class MainVideoActivityTest : AppTest() {

    /** Opens the full-screen player the way the explore feed does: a tap on the video [summary]. */
    private fun watch(summary: String): Pair<MainVideoActivity, View> {
        signIn()
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "发现")
        // The explore tab fills its child fragments later, so the wait comes before fragments[0]
        // is read.
        waitUntil("the feed") { main.fragments[1].childFragmentManager.fragments.isNotEmpty() }
        val feed = main.fragments[1].childFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the feed") { listTexts(feed).contains(summary) }
        pause()
        clickRow(feed, summary)
        val player = openNext() as MainVideoActivity
        val recy = player.findViewById<RecyclerView>(R.id.recy)
        var page: View? = null
        // The player list may hold several videos; the page used is the first child whose texts
        // include the summary.
        waitUntil("the video") { (0 until recy.childCount).map { recy.getChildAt(it) }.firstOrNull { texts(it).contains(summary) }?.also { page = it } != null }
        return player to page!!
    }

    /** Watch videos full screen: the tapped video, liked and its author followed, as the server keeps them. */
    @Test
    fun playerLikesAndFollows() {
        val (_, page) = watch("Stone wash line tour")
        // Video 2 starts at 0 likes; after the tap it shows 1 and video_diggs holds user 1's like.
        assertTrue(texts(page).containsAll(listOf("Blue River Denim Ltd.", "0")))
        page.findViewById<View>(R.id.praise).performClick()
        waitUntil("the like") { page.findViewById<TextView>(R.id.praise).text == "1" }
        assertTrue(store.has("video_diggs", obj("video_id" to 2, "user_id" to 1)))
        page.findViewById<View>(R.id.btn_gz).performClick()
        // Following the author must store user 1 following user 3.
        waitUntil("the follow") { store.has("follows", obj("user_id" to 1, "followed_user_id" to 3)) }
    }

    /** Read/write video comments: the comments and their replies, an empty one refused, and a reply that the server keeps. */
    @Test
    fun commentsShowRepliesAndTakeANewOne() {
        val (player, page) = watch("How our merino sweaters are knitted")
        page.findViewById<View>(R.id.comments).performClick()
        waitUntil("the comments") { dialogFragment(player)?.view != null }
        val comments = dialogFragment(player)!!.requireView()
        waitUntil("the comments") { texts(comments).containsAll(listOf("2条评论", "Buyer Li", "Which yarn supplier do you use?")) }
        click(comments, "展开1条回复")
        waitUntil("the reply") { texts(comments).contains("Italian merino, certified.") }
        // Sending with the field empty is refused by the server with a missing-content message,
        // shown as a toast.
        comments.findViewById<EditText>(R.id.edComment).onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitUntil("refused") { toast() == "缺少参数 content" }
        // Replying targets comment 1, so the new comment is stored with pid 1.
        click(comments, "回复")
        comments.findViewById<EditText>(R.id.edComment).setText("Thanks, noted")
        comments.findViewById<EditText>(R.id.edComment).onEditorAction(EditorInfo.IME_ACTION_SEND)
        // The count rises from 2 to 3 because a reply counts as a comment.
        waitUntil("the count") { texts(comments).contains("3条评论") }
        val kept = store.all("video_comments").last()
        // Compared as strings, so pid and video_id must both read "1".
        assertEquals(listOf("Thanks, noted", "1", "1"), listOf(kept.str("content"), kept.str("pid"), kept.str("video_id")))
    }
}
