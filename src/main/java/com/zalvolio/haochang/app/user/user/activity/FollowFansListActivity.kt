/*
 * Shows a two-page screen of follow and fan lists under a back-and-title toolbar whose title comes
 * from the launching intent. start puts the title into the "title" extra, and getIntentData reads
 * it back before initView applies it, so initView depends on that order. initView builds two tabs
 * and two list fragments in the same order and links the tabs and the pager in both directions.
 * The public tab methods let outside code write counts into the tab labels and lower the first
 * count by one.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.androidkun.xtablayout.XTabLayout
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.adapter.ViewPageAdapter
import com.zalvolio.haochang.app.user.user.fragment.FollowFansListFragment
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.activity_follow_fans_list.*
import kotlin.jvm.JvmStatic

class FollowFansListActivity : BaseActivity() {

    private var titleStr: String = ""
    private val fragments: MutableList<Fragment> = mutableListOf()

    companion object{
        @JvmStatic
        fun start(context: Context,title:String){
            val intent = Intent(context,FollowFansListActivity::class.java)
            intent.putExtra("title",title)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
        // If the extra or the intent is absent, the title is set to an empty string rather than
        // null.
        titleStr = intent?.getStringExtra("title") ?: ""
    }

    override fun initData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle(titleStr)

        tab_layout.addTab(tab_layout.newTab().setText("关注"))
        tab_layout.addTab(tab_layout.newTab().setText("粉丝"))

        val fragment1 = FollowFansListFragment()
        // TYPE_FOLLOW goes with tab 0 and TYPE_FANS with tab 1. The order of the fragments list must
        // match the order the tabs were added.
        fragment1.arguments = FollowFansListFragment.createBundle(FollowFansListFragment.TYPE_FOLLOW)
        val fragment2 = FollowFansListFragment()
        fragment2.arguments = FollowFansListFragment.createBundle(FollowFansListFragment.TYPE_FANS)
        fragments.add(fragment1)
        fragments.add(fragment2)
        // With two pages, this limit keeps both fragments alive instead of letting the pager
        // destroy the one that is off screen.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = ViewPageAdapter(supportFragmentManager, fragments)
        // Swiping moves the tab indicator through this listener, and the listener below moves the
        // pager when a tab is tapped.
        viewPager.addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(tab_layout))
        tab_layout.setOnTabSelectedListener(object: XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {}
            override fun onTabReselected(tab: XTabLayout.Tab?) {}
        })
        viewPager.currentItem = 0
    }

    override fun initListener() {
    }

    fun setTag0(num: Int) {
        tab_layout.getTabAt(0)?.text = "关注$num"
    }

    fun setTag1(num: Int) {
        tab_layout.getTabAt(1)?.text = "粉丝$num"
    }

    fun unFollowTag0(){
        // This strips the 关注 prefix and parses the rest, so "关注5" gives 5 and the label becomes
        // "关注4". At "关注0" the result is -1, so the label is left unchanged.
        val tab0Str = tab_layout.getTabAt(0)?.text.toString().replace("关注", "").toInt()
        val numStr = tab0Str - 1
        if (numStr>=0){
            tab_layout.getTabAt(0)?.text = "关注$numStr"
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_follow_fans_list
    }

}
