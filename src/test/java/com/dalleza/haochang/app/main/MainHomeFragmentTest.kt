package com.dalleza.haochang.app.main

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.main.fragment.MainGoodsSupplyFragment
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The home tab and its goods page. */
class MainHomeFragmentTest : AppTest() {

    private fun home(): MainHomeFragment {
        signIn()
        return open(MainActivity::class.java).fragments[0] as MainHomeFragment
    }

    /** Home tab: goods, factories and the demand hall as sub-tabs, each with its notices. */
    @Test
    fun subTabsShowGoodsFactoriesAndDemandsWithTheirNotices() {
        val view = home().requireView()
        waitUntil("the goods notices") { texts(view).contains("Merino sweaters back in stock") }
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.btn_fbxq).visibility)
        click(view, "找工厂")
        waitUntil("the factory notices") { texts(view).contains("Sunrise Knitting listed a new cardigan") }
        click(view, "需求大厅")
        waitUntil("the demand notices") { texts(view).contains("A buyer is looking for 500 grey sweaters") }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btn_fbxq).visibility)
        // Each page holds its list: factories and the open demands.
        assertEquals(listOf(true, true, false), listOf("Sunrise Knitting Co.", "500 grey sweaters, size M-XL", "Price check: washed jeans").map { texts(view).contains(it) })
    }

    /** Find goods: the shortcuts, the event, and a feed of goods on sale that opens a goods page. */
    @Test
    fun goodsPageShowsShortcutsEventAndGoods() {
        val page = home().fragments[0] as MainGoodsSupplyFragment
        waitUntil("the header") { texts(page.view).containsAll(listOf("Find factories", "Knitwear week", "¥79.0")) }
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the goods") { listTexts(list).containsAll(listOf("Merino crew-neck sweater", "Straight-leg stone-wash jeans")) }
        // Not on sale: not in the feed.
        assertEquals(false, listTexts(list).contains("Raw selvedge jeans"))
        pause()
        clickRow(list, "Straight-leg stone-wash jeans")
        var goods: Intent? = null
        waitUntil("the goods page") { nextStarted()?.also { goods = it } != null }
        assertEquals(GoodsDetailActivity::class.java.name, goods!!.component!!.className)
        assertTrue(goods!!.getStringExtra("bean")!!.contains("\"goods_id\":3,"))
    }
}
