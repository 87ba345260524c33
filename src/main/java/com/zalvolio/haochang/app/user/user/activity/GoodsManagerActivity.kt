/*
 * Shows two pages of goods under a back-title-text toolbar. Both pages use one fragment class and
 * differ only in the type argument each one gets. start launches the screen with no extras, so
 * getIntentData has nothing to read. initView adds two tabs, builds the fragments in the same
 * order, and keeps the tabs and the pager in step in both directions.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.androidkun.xtablayout.XTabLayout
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.adapter.ViewPageAdapter
import com.zalvolio.haochang.app.user.user.fragment.GoodsManagerFragment
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.user_activity_goods_manager.*
import kotlin.jvm.JvmStatic

class GoodsManagerActivity: BaseActivity() {

    private val fragments: MutableList<Fragment> = mutableListOf()

    companion object{
        @JvmStatic
        fun start(context: Context){
            val intent = Intent(context,GoodsManagerActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initData() {
    }

    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("商品管理")
        tab_layout.addTab(tab_layout.newTab().setText("销售中"))
        tab_layout.addTab(tab_layout.newTab().setText("已下架"))

        val fragment1 = GoodsManagerFragment()
        // Tab 0 (销售中) gets TYPE_XSZ and tab 1 (已下架) gets TYPE_YXJ. Page order follows the order
        // the fragments are added, not the argument value.
        fragment1.arguments = GoodsManagerFragment.createBundle(GoodsManagerFragment.TYPE_XSZ)
        fragments.add(fragment1)
        val fragment2 = GoodsManagerFragment()
        fragment2.arguments = GoodsManagerFragment.createBundle(GoodsManagerFragment.TYPE_YXJ)
        fragments.add(fragment2)
        viewPager.adapter = ViewPageAdapter(supportFragmentManager, fragments)
        // Swipes move the tab indicator through this listener, and taps move the pager through the
        // one below, so the selected tab and the shown page stay in step.
        viewPager.addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(tab_layout))
        tab_layout.setOnTabSelectedListener(object: XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                // Here tab.position is 0 or 1, which matches the index of the fragment added in
                // the same order above.
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {}
            override fun onTabReselected(tab: XTabLayout.Tab) {}
        })
        // Each time the view is built, it opens on the first page.
        viewPager.currentItem = 0
    }

    override fun initListener() {
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_goods_manager
    }

}
