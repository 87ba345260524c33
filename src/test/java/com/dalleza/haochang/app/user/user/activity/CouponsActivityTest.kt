package com.dalleza.haochang.app.user.user.activity

import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.user.fragment.CouponsFragment
import com.dalleza.haochang.server.obj
import org.junit.Assert.assertEquals
import org.junit.Test

/** My coupons by tab, the old coupon cards page. */
class CouponsActivityTest : AppTest() {

    /** All my usable coupons, then the money-off ones and those for one factory; the expired one shows nowhere. */
    @Test
    fun couponTabsListMyUsableCoupons() {
        store.col("user_coupons").add(obj("id" to 3, "coupon_id" to 2, "user_id" to 1, "used" to 0))
        val page = tap(meTab().requireView(), R.id.btn_yhq) as CouponsActivity
        val tabs = page.supportFragmentManager.fragments.filterIsInstance<CouponsFragment>().sortedBy { it.requireArguments().getInt("type") }
        fun titles(i: Int) = texts(tabs[i].view).filter { it.contains(" off") }
        waitUntil("the coupons") { tabs.all { titles(it.requireArguments().getInt("type")).isNotEmpty() } }
        assertEquals(listOf("10 off orders over 100", "Sunrise: 30 off over 300"), titles(0))
        assertEquals(listOf("10 off orders over 100"), titles(1))
        assertEquals(listOf("Sunrise: 30 off over 300"), titles(2))
        assertEquals(true, texts(tabs[0].view).contains("满100.00可用"))
    }

    /** The old cards page (nothing in the app opens it) shows its two tabs, each empty. */
    @Test
    fun oldCardsPageShowsTwoEmptyTabs() {
        signIn()
        val cards = open(CardsActivity::class.java)
        assertEquals(listOf("卡劵", "可用优惠劵", "失效优惠劵"), texts(cards).filter { it.contains("劵") })
        assertEquals(2, cards.supportFragmentManager.fragments.count { f -> texts(f.view).contains("暂无数据") })
    }
}
