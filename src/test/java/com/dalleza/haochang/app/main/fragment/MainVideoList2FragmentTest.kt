package com.dalleza.haochang.app.main.fragment

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The explore tab's video feeds, and "not interested". */
class MainVideoList2FragmentTest : AppTest() {

    /** The explore tab, opened as a user does, with its first feed loaded. */
    fun explore(): View {
        signIn()
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "发现")
        val view = main.fragments[1].requireView()
        waitUntil("the feed") { main.fragments[1].childFragmentManager.fragments.isNotEmpty() }
        val feed = main.fragments[1].childFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the feed") { listTexts(feed).containsAll(listOf("New cardigan colours", "Stone wash line tour", "How our merino sweaters are knitted")) }
        return view
    }

    /** Explore tab: the shortcuts, the recommended feed, a tag feed and the search keywords. */
    @Test
    fun exploreShowsShortcutsTagsAndTheFeed() {
        val view = explore()
        assertEquals(true, texts(view).containsAll(listOf("推荐", "Knitwear", "Find factories")))
        waitUntil("the keywords") { listTexts(view.findViewById(R.id.recy_lick)) == listOf("Knitwear", "Denim") }
        pause()
        clickRow(view.findViewById(R.id.recy_lick), "Denim")
        assertEquals("Denim", nextStarted()!!.getStringExtra("keyWord"))
    }

    /** Mark a feed item "not interested": the server keeps the reason and the feed drops the video. */
    @Test
    fun notInterestedDropsTheVideo() {
        val view = explore()
        val main = view.context as MainActivity
        (view.findViewById<RecyclerView>(R.id.recyclerView)).scrollToPosition(0)
        waitUntil { texts(view).contains("Stone wash line tour") }
        longClick(view, "Stone wash line tour")
        val feed = main.fragments[1].childFragmentManager.fragments.first { texts(it.view).contains("Stone wash line tour") }
        var dialog: DialogFragment? = null
        waitUntil("the choices") { feed.childFragmentManager.fragments.filterIsInstance<DialogFragment>().singleOrNull()?.also { dialog = it } != null }
        click(dialog!!.requireView(), "不感兴趣")
        waitUntil("the feed without it") { !listTexts(view.findViewById(R.id.recyclerView)).contains("Stone wash line tour") }
        val kept = store.all("object_feedbacks").single()
        assertEquals(listOf("video", "2", "1"), listOf(kept.str("object_name"), kept.str("object_id"), kept.str("reason")))
        assertEquals(1, kept.int("user_id"))
        // Refreshed from the server, the feed still leaves it out.
        assertFalse(call("video/open/list?page=1&size=10").toString().contains("Stone wash line tour"))
    }
}
