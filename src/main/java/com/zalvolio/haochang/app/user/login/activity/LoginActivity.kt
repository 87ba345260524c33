/*
 * Hosts the login screen as two swipeable pages, user login and company login, each backed by its
 * own fragment. Tabs and pages are linked both ways: swiping moves the selected tab, and tapping a
 * tab moves the pager.
 */
package com.zalvolio.haochang.app.user.login.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.androidkun.xtablayout.XTabLayout
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.adapter.ViewPageAdapter
import com.zalvolio.haochang.app.user.login.fragment.LoginCompanyFragment
import com.zalvolio.haochang.app.user.login.fragment.LoginUserFragment
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.user_activity_login.*

class LoginActivity : BaseActivity() {

    private val fragments: MutableList<Fragment> = ArrayList()

    override fun initView() {

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        // Tab order must match the order of fragments added below, because both sides are matched
        // by position.
        tab_layout.addTab(tab_layout.newTab().setText("用户登录"))
        tab_layout.addTab(tab_layout.newTab().setText("企业登录"))


        val userFragment = LoginUserFragment()
        val companyFragment = LoginCompanyFragment()

        fragments.add(userFragment)
        fragments.add(companyFragment)


        viewPager.apply {
            adapter = ViewPageAdapter(supportFragmentManager, fragments)
        }
        // Keeps the tab indicator following swipes between pages.
        viewPager.addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(tab_layout))

        tab_layout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: XTabLayout.Tab) {

            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {

            }

            // Tapping a tab turns the page to the same index.
            override fun onTabSelected(tab: XTabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

        })

        viewPager.currentItem = 0

    }

    override fun initData() {

    }

    override fun initListener() {

    }


    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {

    }

    override fun setLayout(): Int {
        return R.layout.user_activity_login
    }
}
