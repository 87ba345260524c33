/*
 * Shows coupons in three swipeable pages under a matching tab bar. Each page is a CouponsFragment
 * that gets its coupon type through its arguments bundle. initView adds the tabs, then creates the
 * fragments in the same order and hands them to the pager adapter. It links the two widgets both
 * ways, so swiping moves the tab highlight and tapping a tab moves the pager. No data is loaded
 * here; initData and the listener hooks are empty.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter
import com.dalleza.haochang.app.user.user.fragment.CouponsFragment
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.androidkun.xtablayout.XTabLayout
import kotlinx.android.synthetic.main.activity_coupons2.*

class CouponsActivity : BaseAppActivity() {

    // Pages in tab order: index 0 is TYPE_ALL, 1 is TYPE_MJ and 2 is TYPE_ZDSP, so a tab's
    // position is also its page index.
    private val fragments = ArrayList<Fragment>()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CouponsActivity::class.java))
        }
    }

    override fun getIntentData() {
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun setLayout(): Int {
        return R.layout.activity_coupons2
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("优惠券")

        tab_layout.addTab(tab_layout.newTab().setText("全部"))
        tab_layout.addTab(tab_layout.newTab().setText("满减券"))
        tab_layout.addTab(tab_layout.newTab().setText("指定券"))

        // The list is filled only while empty, so running initView again on the same instance does
        // not add three more pages.
        if (fragments.isEmpty()) {
            val fragment1 = CouponsFragment()
            fragment1.arguments = CouponsFragment.creatBundle(CouponsFragment.TYPE_ALL)
            val fragment2 = CouponsFragment()
            fragment2.arguments = CouponsFragment.creatBundle(CouponsFragment.TYPE_MJ)
            val fragment3 = CouponsFragment()
            fragment3.arguments = CouponsFragment.creatBundle(CouponsFragment.TYPE_ZDSP)
            fragments.add(fragment1)
            fragments.add(fragment2)
            fragments.add(fragment3)
        }
        // The limit counts pages kept on each side of the current one, so with only three pages
        // all of them stay alive while swiping.
        viewPager.offscreenPageLimit = 3

        viewPager.adapter = ViewPageAdapter(supportFragmentManager, fragments)
        viewPager.addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(tab_layout))
        // For example, tapping the third tab reports position 2 and shows the TYPE_ZDSP page.
        tab_layout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab) {
            }

        })
        // Opens on the first page, the TYPE_ALL coupons.
        viewPager.currentItem = 0

    }
}
