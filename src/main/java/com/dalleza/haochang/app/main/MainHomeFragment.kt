package com.dalleza.haochang.app.main

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.androidkun.xtablayout.XTabLayout
import com.orhanobut.hawk.Hawk
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter
import com.dalleza.haochang.app.main.activity.SearchActivity
import com.dalleza.haochang.app.main.fragment.MainDemandListFragment
import com.dalleza.haochang.app.main.fragment.MainGoodsSupplyFragment
import com.dalleza.haochang.app.manufacturer.ManuHomeFragment
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuPostInquiryActivity
import com.dalleza.haochang.app.user.login.activity.LoginActivity
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.invisible
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.NotifyTextView
import com.dalleza.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.main_fragment_home.*

class MainHomeFragment : BaseFragment() {
    val fragments: MutableList<Fragment> = ArrayList()

    val tabLayout: XTabLayout
        get() = tab_layout

    override fun setLayout(): Int = R.layout.main_fragment_home

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        // Tab order must match the fragments list order; position 2 is the demand list, which
        // shows the post button.
        tabLayout.addTab(tabLayout.newTab().setText("找货源"))
        tabLayout.addTab(tabLayout.newTab().setText("找工厂"))
        tabLayout.addTab(tabLayout.newTab().setText("需求大厅"))

        // Guard keeps pages from being added again if initView runs a second time on the same
        // instance. Without it the pager would get six pages.
        if (fragments.size == 0) {
            val fragment1 = MainGoodsSupplyFragment()
            val fragment2 = ManuHomeFragment()
            val bundle = Bundle()
            bundle.putString("uiType", "工厂列表样式-深色背景")
            bundle.putString("from", "MainHomeFragment")
            fragment2.arguments = bundle
            val fragment3 = MainDemandListFragment()
            fragments.add(fragment1)
            fragments.add(fragment2)
            fragments.add(fragment3)
            // A limit of 3 keeps all three pages in memory, so switching tabs does not recreate
            // them.
            viewPager.setOffscreenPageLimit(3)
        }
        viewPager.adapter = ViewPageAdapter(childFragmentManager, fragments)
        // Swiping the pager updates the selected tab, and the tab listener below moves the pager.
        // Together they keep both in sync.
        viewPager.addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                // The post-inquiry button appears only on the demand-list tab. invisible keeps its
                // layout space, so the layout does not shift.
                if (tab.position == 2) {
                    btn_fbxq.visible()
                } else {
                    btn_fbxq.invisible()
                }
                viewPager.currentItem = tab.position
                // The notice bar shows the selected sub-tab's broadcasts.
                when (val f = fragments[tab.position]) {
                    is MainGoodsSupplyFragment -> f.broadcastList()
                    is ManuHomeFragment -> f.broadcastList()
                    is MainDemandListFragment -> f.broadcastList()
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab) {

            }
        })
        viewPager.currentItem = 0
    }

    override fun initListener() {
        btnSearch.setOnClickListener {
            // Search needs a login. A missing or empty token opens the login screen instead.
            if (TextUtils.isEmpty(Hawk.get<String>("token"))) {
                LoginActivity.start(myContext)
            } else {
                SearchActivity.start(myContext)
            }
        }
        btn_fbxq.setOnClickListener {
            ManuPostInquiryActivity.start(myContext)
        }
    }

    override fun initData() {
    }

    /**
     * The sub-tabs hand their broadcast notices up here; an empty list hides the notice bar.
     */
    fun setNotifyTextView(list: List<NotifyTextView.ScrollNotify>) {
        if (list.isEmpty()) {
            notifyTextView.gone()
        } else {
            notifyTextView.visible()
            notifyTextView.dataList = list
        }
    }

    override fun getIntentData() {
    }
}
