/*
 * Shows two tab pages, each a FollowFansListFragment whose type comes in its arguments bundle,
 * under a toolbar title taken from the launching intent. start stores the title under "title", and
 * getIntentData reads it into titleStr. initView needs getIntentData to have run first, because it
 * sets the toolbar title from titleStr. The public setTag0, unFollowTag0 and setTag1 write counts
 * into the tab labels, so the tab text then holds the label followed by a number.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter
import com.dalleza.haochang.app.user.user.fragment.FollowFansListFragment
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.androidkun.xtablayout.XTabLayout
import kotlinx.android.synthetic.main.activity_follow_fans_list.*

class FollowFansListActivity : BaseAppActivity() {

    private var titleStr = ""

    private val fragments = ArrayList<Fragment>()

    companion object {
        @JvmStatic
        fun start(context: Context, title: String) {
            val intent = Intent(context, FollowFansListActivity::class.java)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
        // A missing intent or a missing extra leaves the title empty.
        titleStr = intent?.getStringExtra("title") ?: ""
    }

    override fun initListener() {

    }

    override fun initData() {
    }

    override fun setLayout(): Int {
        return R.layout.activity_follow_fans_list
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle(titleStr)


        tab_layout.addTab(tab_layout.newTab().setText("关注"))
        tab_layout.addTab(tab_layout.newTab().setText("粉丝"))

        // TYPE_FOLLOW is tab 0 and TYPE_FANS is tab 1. setTag0 and setTag1 rely on this same order.
        val fragment1 = FollowFansListFragment()
        fragment1.arguments = FollowFansListFragment.createBundle(FollowFansListFragment.TYPE_FOLLOW)
        val fragment2 = FollowFansListFragment()
        fragment2.arguments = FollowFansListFragment.createBundle(FollowFansListFragment.TYPE_FANS)
        fragments.add(fragment1)
        fragments.add(fragment2)
        // With only two pages, a limit of 2 keeps both of them alive.
        viewPager.offscreenPageLimit = 2

        viewPager.adapter = ViewPageAdapter(supportFragmentManager, fragments)
        viewPager.addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(tab_layout))
        tab_layout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab) {
            }

        })
        viewPager.currentItem = 0

    }

    fun setTag0(num: Int) {
        tab_layout.getTabAt(0)?.setText("关注${num}")
    }

    fun unFollowTag0() {
        // The count is read back by stripping the label from the tab text. This expects the text
        // as setTag0 wrote it: a label ending in 12 yields 12, and the tab then shows 11.
        var num = (tab_layout.getTabAt(0)?.text.toString().replace("关注", "")).toInt()
        num -= 1
        // The shown count never goes below 0. At 0 the result is -1, so the tab keeps its text.
        if (num >= 0) {
            tab_layout.getTabAt(0)?.setText("关注${num}")
        }
    }

    fun setTag1(num: Int) {
        tab_layout.getTabAt(1)?.setText("粉丝${num}")
    }
}
