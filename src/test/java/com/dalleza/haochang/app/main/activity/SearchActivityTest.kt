package com.dalleza.haochang.app.main.activity

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.main.fragment.SearchResultAllFragment
import com.dalleza.haochang.app.main.fragment.SearchResultVideoFragment
import com.dalleza.haochang.server.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Search and its results; "not interested" from the results. */
class SearchActivityTest : AppTest() {

    private fun search(): SearchActivity {
        signIn()
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "搜索")
        return openNext() as SearchActivity
    }

    private fun submit(activity: android.app.Activity, keyword: String) {
        val ed = activity.findViewById<EditText>(R.id.searchEd)
        ed.setText(keyword)
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** The results screen that [keyword], searched like a user, opens. */
    private fun results(search: SearchActivity, keyword: String): SearchResultActivity {
        pause()
        submit(search, keyword)
        return openNext() as SearchResultActivity
    }

    /** Search: suggestions and rankings from the server, a tapped suggestion kept in the history; an empty keyword is refused. */
    @Test
    fun searchShowsSuggestionsRankingsAndHistory() {
        val search = search()
        waitUntil("the suggestions") { texts(search).containsAll(listOf("sweater", "jeans", "cardigan")) }
        waitUntil("the rankings") { listTexts(search.findViewById(R.id.recy_phb)).contains("Straight-leg stone-wash jeans") }
        assertEquals("sweater", search.findViewById<EditText>(R.id.searchEd).text.toString())
        pause()
        click(search.findViewById(R.id.recy_will), "jeans")
        assertEquals("jeans", nextStarted()!!.getStringExtra("keyWord"))
        assertTrue(texts(search.findViewById<View>(R.id.recy_his)).contains("jeans"))
        submit(search, "")
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast()?.toString())
        assertNull(nextStarted())
    }

    /** The history shows the last three keywords, most recent first; the button shows them all, then clears them. */
    @Test
    fun historyExpandsThenClears() {
        val search = search()
        listOf("wool", "denim", "knit", "wool", "jacket").forEach { submit(search, it) }
        val his = search.findViewById<View>(R.id.recy_his)
        fun shown() = texts(his).filter { it in listOf("wool", "denim", "knit", "jacket") }
        waitUntil("the last three") { shown() == listOf("jacket", "wool", "knit") }
        click(search.window.decorView, "全部搜索记录")
        waitUntil("all four") { shown() == listOf("jacket", "wool", "knit", "denim") }
        click(search.window.decorView, "清除搜索记录")
        waitUntil("none") { shown().isEmpty() }
        assertEquals(View.GONE, search.findViewById<View>(R.id.tv_deleteAll).visibility)
    }

    /** A search made while the whole history shows collapses it again; the button then offers the whole history, and no tap clears it. */
    @Test
    fun aSearchCollapsesTheWholeHistoryAgain() {
        val search = search()
        listOf("wool", "denim", "knit", "jacket").forEach { submit(search, it) }
        val his = search.findViewById<RecyclerView>(R.id.recy_his)
        fun shown() = listTexts(his).filter { it in listOf("wool", "denim", "knit", "jacket", "coat") }
        waitUntil("the last three") { shown() == listOf("jacket", "knit", "denim") }
        click(search.window.decorView, "全部搜索记录")
        waitUntil("all four") { shown() == listOf("jacket", "knit", "denim", "wool") }
        submit(search, "coat")
        waitUntil("the last three") { shown() == listOf("coat", "jacket", "knit") }
        click(search.window.decorView, "全部搜索记录")
        waitUntil("all five") { shown() == listOf("coat", "jacket", "knit", "denim", "wool") }
    }

    /** Search results: goods, videos and factories that match, each tab its own list; no match leads to the demand hall. */
    @Test
    fun resultsShowMatchingGoodsVideosAndFactories() {
        val search = search()
        val results = results(search, "jeans")
        waitUntil("the goods") { texts(results).containsAll(listOf("商品-jeans", "Straight-leg stone-wash jeans")) }
        assertTrue(texts(results).none { it.contains("Merino") })
        click(results.window.decorView, "工厂")
        waitUntil("the factories") { texts(results).contains("Blue River Denim Ltd.") }
        submit(results, "stone")
        click(results.window.decorView, "视频")
        waitUntil("the videos") { texts(results).contains("Stone wash line tour") }
        submit(results, "zzz")
        waitUntil("no result") { texts(results).containsAll(listOf("暂无搜索结果", "去发需求")) }
        // No result offers the demand hall: both search screens close.
        click(results.window.decorView, "去发需求")
        assertTrue(results.isFinishing && search.isFinishing)
    }

    /** In the search results too: a long press on a video or a goods offers the reasons, and the one chosen is kept for it. */
    @Test
    fun notInterestedFromSearchResults() {
        val results = results(search(), "stone")
        click(results.window.decorView, "视频")
        val tab = results.supportFragmentManager.fragments.filterIsInstance<SearchResultVideoFragment>().single()
        waitUntil("the video") { texts(tab.view).contains("Stone wash line tour") }
        longClick(tab.requireView(), "Stone wash line tour")
        var dialog: DialogFragment? = null
        waitUntil("the choices") { tab.childFragmentManager.fragments.filterIsInstance<DialogFragment>().singleOrNull()?.also { dialog = it } != null }
        click(dialog!!.requireView(), "不感兴趣")
        waitUntil("the reason kept") { store.all("object_feedbacks").isNotEmpty() }
        val kept = store.all("object_feedbacks").single()
        assertEquals(listOf("video", "2", "1"), listOf(kept.str("object_name"), kept.str("object_id"), kept.str("reason")))
        submit(results, "stone")
        waitUntil("the results without it") { texts(results).contains("暂无搜索结果") }

        // A goods item's reason is kept for the goods.
        submit(results, "jeans")
        click(results.window.decorView, "全部")
        val all = results.supportFragmentManager.fragments.filterIsInstance<SearchResultAllFragment>().single()
        waitUntil("the goods") { texts(all.view).contains("Straight-leg stone-wash jeans") }
        longClick(all.requireView(), "Straight-leg stone-wash jeans")
        waitUntil("the choices") { all.childFragmentManager.fragments.filterIsInstance<DialogFragment>().singleOrNull()?.also { dialog = it } != null }
        click(dialog!!.requireView(), "不感兴趣")
        waitUntil("the reason kept") { store.all("object_feedbacks").size == 2 }
        assertEquals(listOf("goods", "3"), store.all("object_feedbacks").last().let { listOf(it.str("object_name"), it.str("object_id")) })
    }
}
