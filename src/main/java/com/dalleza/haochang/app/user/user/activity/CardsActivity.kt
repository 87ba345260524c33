/*
 * Sets up a coupon screen with a back-arrow toolbar, a two-tab strip and a view pager. initView
 * titles the toolbar, adds both tabs and fills the fragments list before handing it to a
 * ViewPageAdapter2 for the pager. start opens the screen from any Context.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.androidkun.xtablayout.XTabLayout
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter2
import com.dalleza.haochang.app.user.user.fragment.CardsFragment
import com.dalleza.haochang.base.activity.BaseActivity
import com.dalleza.haochang.base.wedgit.MyNotScrollViewPager
import com.dalleza.haochang.base.wedgit.MyToolBar

/**
 * Two coupon tabs, each backed by its own CardsFragment instance.
 */
class CardsActivity : BaseActivity() {

    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("卡劵")
        // The tab layout is looked up again on each use, and adding tabs in this order puts the
        // usable tab first.
        findViewById<XTabLayout>(R.id.tab_layout).addTab(
            findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("可用优惠劵")
        )
        findViewById<XTabLayout>(R.id.tab_layout).addTab(
            findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("失效优惠劵")
        )
        // Fragment order must match tab order: index 0 is usable, index 1 is expired.
        val canUse = CardsFragment()
        val unUse = CardsFragment()
        // Both fragments are built without arguments, so only their place in the list tells them
        // apart.
        fragments.add(canUse)
        fragments.add(unUse)
        // The list holds both fragments by the time the adapter receives it.
        findViewById<MyNotScrollViewPager>(R.id.viewPager).adapter =
            ViewPageAdapter2(supportFragmentManager, fragments)
    }

    /**
     * Created at construction, so it exists before initView adds the fragments.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun initListener() {


    }

    /**
     * initView looks up tab_layout and viewPager in this layout.
     */
    override fun setLayout(): Int {
        return R.layout.activity_cards
    }

    override fun initData() {

    }

    companion object {
        @JvmStatic
        fun start(
            context: Context
        ) {
            // The Intent carries no extras, which matches the empty getIntentData.
            context.startActivity(
                Intent(
                    context, CardsActivity::class.java
                )
            )
        }
    }

}
