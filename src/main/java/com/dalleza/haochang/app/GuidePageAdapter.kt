/*
 * Serves a fixed list of ready-made views to a ViewPager; each page's key object is its own view,
 * added to the container when the page is created and removed when it is destroyed, so
 * isViewFromObject only compares identity.
 */
package com.dalleza.haochang.app

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * 欢迎页 pages: the views GuideActivity inflates, one page each, attached while shown.
 */
class GuidePageAdapter(private val viewList: List<View>) : PagerAdapter() {
    override fun getCount(): Int = viewList.size

    override fun isViewFromObject(view: View, o: Any): Boolean = view == o

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(viewList[position])
        return viewList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(viewList[position])
    }
}
