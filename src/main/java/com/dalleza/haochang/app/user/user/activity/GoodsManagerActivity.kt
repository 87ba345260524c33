/*
 * Shows a two-tab screen in which each tab has its own GoodsManagerFragment, and a ViewPager keeps
 * the tab and the page in step. initView adds the two tabs, builds the fragments in the same order
 * and gives them to ViewPageAdapter. It then links the pager and the tabs both ways. Each fragment
 * gets a different type constant through its arguments Bundle.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter
import com.dalleza.haochang.app.user.user.fragment.GoodsManagerFragment
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.androidkun.xtablayout.XTabLayout
import kotlinx.android.synthetic.main.user_activity_goods_manager.*

class GoodsManagerActivity : BaseAppActivity() {
    // The order of this list must match the tab order, because a pager position and a tab position
    // are used as the same index.
    private val fragments: MutableList<Fragment> = mutableListOf()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, GoodsManagerActivity::class.java))
        }
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_goods_manager
    }

    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("商品管理")
        tab_layout.addTab(tab_layout.newTab().setText("销售中"))
        tab_layout.addTab(tab_layout.newTab().setText("已下架"))
        // First page pairs with the "销售中" tab at index 0 and gets TYPE_XSZ. The second page pairs
        // with "已下架" and gets TYPE_YXJ.
        var fragment: GoodsManagerFragment = GoodsManagerFragment()
        fragment.arguments = GoodsManagerFragment.createBundle(GoodsManagerFragment.TYPE_XSZ)
        fragments.add(fragment)
        var fragment1: GoodsManagerFragment = GoodsManagerFragment()
        fragment1.arguments = GoodsManagerFragment.createBundle(GoodsManagerFragment.TYPE_YXJ)
        fragments.add(fragment1)
        viewPager.adapter = ViewPageAdapter(supportFragmentManager, fragments)
        // This makes swipes move the tab indicator. The tab listener below handles the other
        // direction, and two-way sync needs both.
        viewPager.addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(tab_layout))
        tab_layout.setOnTabSelectedListener(object :
            XTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: XTabLayout.Tab) {
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {
            }

            override fun onTabSelected(tab: XTabLayout.Tab) {
                // Tab positions 0 and 1 map straight to the pages at indexes 0 and 1 of fragments.
                viewPager.currentItem = tab.position
            }

        })
        viewPager.currentItem = 0
    }

    override fun initData() {
    }

    override fun initListener() {
    }

}
