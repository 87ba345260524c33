/*
 * Shows the manufacturer's inquiry lists as three tabbed pages, each a ManuInquiryListFragment
 * filtered by a different state. initView builds the pages with their state bundles and adds the
 * tabs in the same order. initListener then keeps tabs and pages in step in both directions:
 * swiping moves the tab indicator, and tapping a tab changes the page. updateTag0 to updateTag2
 * let callers rewrite a tab's label by its index.
 */
package com.dalleza.haochang.app.manufacturer.manu.activity

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter
import com.dalleza.haochang.app.manufacturer.manu.fragment.ManuInquiryListFragment
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.androidkun.xtablayout.XTabLayout

import kotlinx.android.synthetic.main.manu_activity_inquiry.*

class ManuInquiryActivity : BaseAppActivity() {
    // Pages in tab order; the ViewPageAdapter is built from this list, so list index equals tab
    // position.
    private val fragments = mutableListOf<Fragment>()
    override fun getIntentData() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Starts the screen with no extras, which matches getIntentData reading nothing.
            context.startActivity(Intent(context, ManuInquiryActivity::class.java))
        }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("需求单")


        val manufacturerInquiryListFragment0 = ManuInquiryListFragment()
        val manufacturerInquiryListFragment1 = ManuInquiryListFragment()
        val manufacturerInquiryListFragment2 = ManuInquiryListFragment()
        // Page order must match the tab order added below, because tab position is used directly
        // as page index: the first page (全部) gets STATE_ALL, the second STATE_ON, the third
        // STATE_OFF.
        manufacturerInquiryListFragment0.arguments = ManuInquiryListFragment.createBundle(ManuInquiryListFragment.STATE_ALL)
        manufacturerInquiryListFragment1.arguments = ManuInquiryListFragment.createBundle(ManuInquiryListFragment.STATE_ON)
        manufacturerInquiryListFragment2.arguments = ManuInquiryListFragment.createBundle(ManuInquiryListFragment.STATE_OFF)
        fragments.add(manufacturerInquiryListFragment0)
        fragments.add(manufacturerInquiryListFragment1)
        fragments.add(manufacturerInquiryListFragment2)
        tab_layout.addTab(tab_layout.newTab().setText("全部"))
        tab_layout.addTab(tab_layout.newTab().setText("进行中"))
        tab_layout.addTab(tab_layout.newTab().setText("已结束"))

        viewPager.adapter = ViewPageAdapter(supportFragmentManager, fragments)
        // With three pages, a limit of 2 on each side keeps every page's fragment alive, so
        // switching between any two tabs does not rebuild a list.
        viewPager.offscreenPageLimit = 2
    }

    fun updateTag0(str: String) {
        // getTabAt returns null for an index past the tab count, and the safe call then skips the
        // update instead of throwing; the same holds for the two methods below.
        tab_layout.getTabAt(0)?.text = str
    }

    fun updateTag1(str: String) {
        tab_layout.getTabAt(1)?.text = str
    }

    fun updateTag2(str: String) {
        tab_layout.getTabAt(2)?.text = str
    }

    override fun initData() {
    }

    override fun initListener() {
        // Swipe direction of the sync: page changes drive the tab selection and indicator.
        viewPager.addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(tab_layout))
        //选中监听
        tab_layout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                // Tap direction of the sync: the tab's position is used directly as the page
                // index, for example tapping 已结束 (position 2) shows the STATE_OFF page.
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab) {
            }
        })
    }

    override fun setLayout(): Int {
        return R.layout.manu_activity_inquiry
    }

    fun updataTab() {
        initData()
    }
}
