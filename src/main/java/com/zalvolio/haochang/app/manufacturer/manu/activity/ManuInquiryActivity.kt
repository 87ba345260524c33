/*
 * Hosts a three-tab enquiry list: one ManuInquiryListFragment class is created three times, each
 * with a different state bundle, and paged by a ViewPager under an XTabLayout. initView builds the
 * fragments and the tabs in matching order. initListener links the two widgets in both directions,
 * so swiping moves the tab and tapping a tab moves the page. The updateTag methods let callers
 * rewrite a tab title by its position.
 */
package com.zalvolio.haochang.app.manufacturer.manu.activity

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.androidkun.xtablayout.XTabLayout
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.adapter.ViewPageAdapter
import com.zalvolio.haochang.app.manufacturer.manu.fragment.ManuInquiryListFragment
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.manu_activity_inquiry.*

import kotlin.jvm.JvmStatic

/**
 * 需求单
 */
class ManuInquiryActivity : BaseActivity() {
    private val fragments: MutableList<Fragment> = ArrayList()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ManuInquiryActivity::class.java);
            context.startActivity(intent);
        }
    }

    override fun getIntentData() {

    }

    override fun setLayout(): Int {
        return R.layout.manu_activity_inquiry
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("需求单")

        val fragment1 = ManuInquiryListFragment();
        val fragment2 = ManuInquiryListFragment();
        val fragment3 = ManuInquiryListFragment();
        // Fragments are built in tab order: all, in progress, ended, taking STATE_ALL, STATE_ON
        // and STATE_OFF. The fragment index must match the tab position.
        fragment1.arguments = ManuInquiryListFragment.createBundle(ManuInquiryListFragment.STATE_ALL)
        fragment2.arguments = ManuInquiryListFragment.createBundle(ManuInquiryListFragment.STATE_ON)
        fragment3.arguments = ManuInquiryListFragment.createBundle(ManuInquiryListFragment.STATE_OFF)

        fragments.add(fragment1)
        fragments.add(fragment2)
        fragments.add(fragment3)

        tab_layout.addTab(
            tab_layout.newTab().setText("全部")
        );
        tab_layout.addTab(
            tab_layout.newTab().setText("进行中")
        );
        tab_layout.addTab(
            tab_layout.newTab().setText("已结束")
        );

        viewPager.adapter = ViewPageAdapter(supportFragmentManager, fragments);
        // With three pages, a limit of 2 keeps every fragment in reach: from page 0, pages 1 and 2
        // both lie within the limit, so none is torn down when moving between tabs.
        viewPager.offscreenPageLimit = 2;
    }

    override fun initData() {

    }

    fun updateTag0(str: String) {
        // getTabAt returns null for a position that has no tab, so the safe call leaves the text
        // untouched instead of throwing.
        tab_layout.getTabAt(0)?.text = str
    }

    fun updateTag1(str: String) {
        tab_layout.getTabAt(1)?.text = str
    }

    fun updateTag2(str: String) {
        tab_layout.getTabAt(2)?.text = str
    }

    override fun initListener() {
        // Here page changes drive the tab indicator, and the tab listener below drives the page.
        // Both must be set for tabs and pages to stay in step.
        viewPager.addOnPageChangeListener(
            XTabLayout.TabLayoutOnPageChangeListener(
                tab_layout
            )
        )
        tab_layout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab) {

            }
        })
    }

    fun updataTab() {
        this.initData()
    }

}
