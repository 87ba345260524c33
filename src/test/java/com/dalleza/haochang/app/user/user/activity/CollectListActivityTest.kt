/*
 * Drives the buyer's favourites and footprints screens from the Me tab and checks each change both
 * on screen and in the store. Each test signs in, sets up store rows, opens its screen with
 * fromMe, then uses edit mode to select and remove rows, waiting until the list and the store
 * agree. The goods-id checks show the sweater is goods 1 and the jeans goods 3.
 */
package com.dalleza.haochang.app.user.user.activity

import android.view.View
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.obj
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The buyer's favourites and footprints, from the Me tab. */
@Config(qualifiers = "h2000dp")
class CollectListActivityTest : AppTest() {

    private val sweater = "Merino crew-neck sweater"
    private val jeans = "Straight-leg stone-wash jeans"

    /** Opens the Me tab's entry [id] as the buyer. */
    private fun fromMe(id: Int): android.app.Activity {
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "我的")
        // The fifth fragment is the one reached by clicking 我的; its entry is then clicked by view
        // id rather than by label.
        main.fragments[4].requireView().findViewById<View>(id).performClick()
        return openNext()
    }

    /** Favourites: goods and factories; one good and then every factory taken out in edit mode. */
    @Test
    fun favouriteGoodsAndFactoriesRemoved() {
        signIn()
        // Adds the favourite for goods 1; the jeans are expected from rows the store already
        // holds.
        store.col("goods_collects").add(obj("user_id" to 1, "goods_id" to 1, "tag" to ""))
        val list = fromMe(R.id.btn_sc) as CollectListActivity
        val v = list.window.decorView
        waitUntil("the favourite goods") { texts(list).containsAll(listOf(sweater, jeans)) }
        click(v, "编辑")
        click(row(v, jeans), jeans)
        click(v, "取消收藏")
        waitUntil("the good removed") { !texts(list).contains(jeans) }
        // Only the selected jeans row (goods 3) goes; the sweater's row stays.
        assertFalse(store.has("goods_collects", obj("user_id" to 1, "goods_id" to 3)))
        assertTrue(store.has("goods_collects", obj("user_id" to 1, "goods_id" to 1)))

        click(v, "工厂")
        waitUntil("the followed factory") { texts(list).contains("Sunrise Knitting Co.") }
        click(v, "编辑")
        // 全选 marks every followed factory, so one 取消收藏 removes them all.
        click(v, "全选")
        click(v, "取消收藏")
        waitUntil("the factory removed") { !store.has("factory_follows", obj("user_id" to 1, "factory_id" to 2)) }
    }

    /** Footprints: the goods viewed, latest first; edit mode toggled, then each deleted in turn. */
    @Test
    fun footprintsDeleted() {
        signIn()
        // Goods 1 is viewed last, so the sweater must be listed before the jeans.
        call("goods/goods/get?goods_id=3")
        call("goods/goods/get?goods_id=1")
        val trace = fromMe(R.id.btn_zj) as UserTraceListActivity
        val v = trace.window.decorView
        val bar = trace.findViewById<View>(R.id.ll_btns)
        waitUntil("the footprints") { texts(trace).containsAll(listOf(sweater, jeans)) }
        assertTrue(texts(trace).indexOf(sweater) < texts(trace).indexOf(jeans))
        click(v, "编辑")
        click(v, "完成")
        assertFalse(bar.isShown)
        // Each pair gives the goods to delete and the goods ids left for user 1 afterwards: [3]
        // after the sweater, none after the jeans. Edit mode ends with each deletion, so it is
        // entered again on every pass.
        for ((goods, left) in listOf(sweater to listOf(3), jeans to emptyList<Int>())) {
            click(v, "编辑")
            assertTrue(bar.isShown)
            click(row(v, goods), goods)
            click(v, "删除足迹")
            waitUntil("the footprint deleted") { !texts(trace).contains(goods) }
            assertEquals(left, store.where("goods_traces") { it.int("user_id") == 1 }.map { it.int("goods_id") })
            assertFalse(bar.isShown)
        }
    }
}
