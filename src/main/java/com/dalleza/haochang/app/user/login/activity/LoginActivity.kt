/*
 * Hosts the login screen as a tab strip over a pager whose swiping is turned off, currently
 * holding one tab and one LoginUserFragment. Tab and pager are kept in step both ways. The pager's
 * page-change listener moves the tab highlight, and selecting a tab sets the pager page with the
 * same index. The screen opens on page 0.
 */
package com.dalleza.haochang.app.user.login.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter
import com.dalleza.haochang.app.user.login.fragment.LoginUserFragment
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyNotScrollViewPager
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.androidkun.xtablayout.XTabLayout

class LoginActivity : BaseAppActivity() {
    companion object{
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
    }
    /**
     * Pager pages in tab order; tab.position is used directly as the page index, so each tab added
     * must have a fragment added at the same position.
     */
    private val fragments = mutableListOf<Fragment>()
    override fun setLayout(): Int {
        return R.layout.user_activity_login
    }

    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        findViewById<XTabLayout>(R.id.tab_layout).apply {
            addTab(findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("用户登录"))
        }

        val fragment = LoginUserFragment()
        fragments.add(fragment)

        findViewById<MyNotScrollViewPager>(R.id.viewPager).adapter = ViewPageAdapter(supportFragmentManager, fragments)
        // Lets the tab highlight follow page changes made on the pager, such as setting
        // currentItem.
        findViewById<MyNotScrollViewPager>(R.id.viewPager)
            .addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(findViewById<XTabLayout>(R.id.tab_layout)))
        // Selecting a tab moves the pager to the page at the tab's index; unselect and reselect
        // need no action.
        findViewById<XTabLayout>(R.id.tab_layout).setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                findViewById<MyNotScrollViewPager>(R.id.viewPager).setCurrentItem(tab.position)

            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab) {
            }

        })
        // Starts on the first page, which is the only page here.
        findViewById<MyNotScrollViewPager>(R.id.viewPager).currentItem = 0
    }

    override fun initData() {
    }

    override fun initListener() {
    }

}
