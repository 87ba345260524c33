package com.dalleza.haochang.app.manufacturer

import android.os.Environment
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.main.MainHomeFragment
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.myrecyclerview.XRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The home page's factory tab and its filters. */
@Config(qualifiers = "h2000dp")
class ManuHomeFragmentTest : AppTest() {

    private val sunrise = "Sunrise Knitting Co."
    private val blueRiver = "Blue River Denim Ltd."

    private fun factories(): ManuHomeFragment {
        signIn()
        val main = open(MainActivity::class.java)
        val home = main.fragments[0] as MainHomeFragment
        click(home.requireView(), "找工厂")
        val manu = home.fragments[1] as ManuHomeFragment
        waitUntil("the factory list") { texts(manu.view).containsAll(listOf(sunrise, blueRiver)) }
        return manu
    }

    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

    /** Find factories: the list, narrowed by a main category, then opened on a tap. */
    @Test
    fun findFactoriesByCategoryAndOpenOne() {
        val manu = factories()
        click(manu.requireView(), "主营类目")
        click(popup(), "Denim")
        waitUntil("the denim factories") { !texts(manu.view).contains(sunrise) }
        assertTrue(texts(manu.view).contains(blueRiver))
        assertTrue(texts(manu.view).contains("Denim"))
        click(manu.requireView(), blueRiver)
        val next = nextStarted()!!
        assertEquals(ManuDetailActivity::class.java.name, next.component!!.className)
        assertEquals(3, next.getIntExtra("factory_id", 0))
    }

    /** Rules: a category chosen after paging on shows that category's first page in place of the list. */
    @Test
    fun categoryAfterLoadMoreShowsItsFirstPage() {
        val manu = factories()
        manu.requireView().findViewById<XRecyclerView>(com.dalleza.haochang.R.id.recyclerView).loadingListener.onLoadMore()
        settle()
        click(manu.requireView(), "主营类目")
        click(popup(), "Denim")
        waitUntil("the denim factories") { !texts(manu.view).contains(sunrise) }
        assertTrue(texts(manu.view).contains(blueRiver))
    }

    /** Rules: the sift popup's options and order quantity narrow the list; reset and confirm bring all back. */
    @Test
    fun siftOptionsNarrowTheListAndResetClearsThem() {
        val manu = factories()
        click(manu.requireView(), "筛选")
        val sift = popup()
        click(sift, "来图定制生产")
        click(sift, "50人以上")
        click(sift, "确定")
        waitUntil("the sifted list") { !texts(manu.view).contains(blueRiver) }
        assertTrue(texts(manu.view).contains(sunrise))

        // An order quantity no factory takes leaves the list empty.
        click(manu.requireView(), "筛选")
        click(sift, "重置")
        sift.findViewById<android.widget.EditText>(com.dalleza.haochang.R.id.ed_minPrice).setText("5000")
        click(sift, "确定")
        waitUntil("the empty list") { texts(manu.view).contains("暂无数据") }

        click(manu.requireView(), "筛选")
        click(sift, "重置")
        click(sift, "确定")
        waitUntil("the whole list") { texts(manu.view).containsAll(listOf(sunrise, blueRiver)) }
    }

    /** Rules: an area (from the city list MainActivity keeps) keeps that province's factories. */
    @Test
    fun areaFilterKeepsThatProvince() {
        val manu = factories()
        val cities = File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "city.json")
        waitUntil("the city list") { cities.length() > 0 }
        click(manu.requireView(), "所有地区")
        click(popup(), "Guangdong")
        click(popup(), "所有地区")
        waitUntil("the Guangdong factories") { !texts(manu.view).contains(sunrise) }
        assertTrue(texts(manu.view).contains(blueRiver))
    }
}
