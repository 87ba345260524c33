/*
 * Banner whose pages are Fragments. setData turns each image entry into a WBannerImgFrag, hands
 * the list to a ViewPageAdapter2 and ties the pager to an XTabLayout. Swiping the pager moves the
 * tab through the tab layout's page-change listener, and selecting a tab moves the pager and
 * rewrites the "current/total" counter. The fragments and tabs are rebuilt on every setData call,
 * which needs the FragmentManager that will own the pages.
 */
package com.dalleza.haochang.base.wedgit.wbanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter2
import com.dalleza.haochang.base.wedgit.WLinearLayout
import com.dalleza.haochang.base.wedgit.WRelativeLayout
import com.androidkun.xtablayout.XTabLayout

/**
 * 以Fragment承载图片的轮播控件
 */
class WBanner2 : WLinearLayout {
    private var viewPager: ViewPager? = null
    private var tv_num: TextView? = null
    private var rl: WRelativeLayout? = null
    private var tab_layout: XTabLayout? = null
    /**
     * Cleared at the start of each setData call, together with the tabs, before new pages are
     * added.
     */
    val fragments = mutableListOf<Fragment>()

    constructor(context: Context) : super(context) {
        init()
        setWBackground(R.color.transparent)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
        setWBackground(R.color.transparent)
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.view_wbanner2, this)
        rl = findViewById(R.id.rl)
        viewPager = findViewById(R.id.wviewPager)
        tab_layout = findViewById(R.id.tab_layout)
        tv_num = findViewById(R.id.tv_num)
    }

    fun setData(fm: FragmentManager, data: List<WBannerBean>) {
        fragments.clear()
        tab_layout?.removeAllTabs()
        // Dropping the old page listeners keeps repeated setData calls from stacking tab-sync
        // listeners.
        viewPager?.clearOnPageChangeListeners()
        data.map {
            when (it.type) {
                WBannerBeanType.IMAGE ->  {
                    // Each image gets an untitled tab; the !! throws if the layout has no
                    // tab_layout.
                    tab_layout?.addTab(tab_layout?.newTab()?.setText("")!!)
                    val wBannerImgFrag = WBannerImgFrag()
                    wBannerImgFrag.arguments = WBannerImgFrag.setBundle(it)
                    fragments.add(wBannerImgFrag)
                }
                WBannerBeanType.VIDEO -> {
                }
                else -> {
                }
            }
        }
        // The limit equals the item count, so the pager keeps every page alive instead of
        // recreating off-screen fragments.
        viewPager?.offscreenPageLimit = data.size
        viewPager?.adapter = ViewPageAdapter2(fm, fragments)
        // Keeps the tab in step with the pager; the tab listener below handles the other
        // direction.
        viewPager?.addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(tab_layout))
            tab_layout?.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener{
                override fun onTabReselected(tab: XTabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: XTabLayout.Tab?) {
                }

                override fun onTabSelected(tab: XTabLayout.Tab?) {
                    // Tab position maps directly to page index because each tab is added together
                    // with its fragment.
                    viewPager?.currentItem = tab?.position ?: 0
                    (tab?.position ?: 0).let {
                        if (it in 0..data.size) {
                            // E.g. selecting tab 0 with 4 items shows "1/4".
                            tv_num?.text = "${it + 1}/${data.size}"
                        }
                    }
                }

            })
            // Starts the new data on the first page.
            viewPager?.currentItem = 0

    }


}
