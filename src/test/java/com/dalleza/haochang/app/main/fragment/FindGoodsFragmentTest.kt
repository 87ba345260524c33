package com.dalleza.haochang.app.main.fragment

import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Test

/** The category tab. */
class FindGoodsFragmentTest : AppTest() {

    /** Browse categories, brands, goods: a top category shows its subcategories, brands and goods. */
    @Test
    fun categoriesShowTheirBrandsAndGoods() {
        signIn()
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "分类")
        val view = main.fragments[2].requireView()
        val goods = view.findViewById<RecyclerView>(R.id.recy_manu)
        waitUntil("the categories") { texts(view).containsAll(listOf("Tops", "Bottoms", "Sweaters", "Cardigans", "sweater")) }
        waitUntil("the goods of Tops") { listTexts(goods).containsAll(listOf("Sunrise", "Merino crew-neck sweater", "Cable-knit cardigan")) }
        // A user's look at the page first: the tab's later answers for Tops land before the tap.
        pause()
        waitUntil { true }
        click(view, "Bottoms")
        waitUntil("the goods of Bottoms") { texts(view).contains("Jeans") && listTexts(goods).containsAll(listOf("BlueRiver", "Straight-leg stone-wash jeans")) }
        assertFalse(listTexts(goods).contains("Merino crew-neck sweater"))
    }
}
