/*
 * Shows the user's collected items in two pages, goods at index 0 and factories at index 1, with
 * an edit mode for selecting and removing them. The toolbar text toggles isEdit and shows the
 * ll_btns bar. Every action goes to the fragment the ViewPager shows now, which is cast by its
 * index. Selecting a tab always leaves edit mode and clears select-all, so each page starts in the
 * normal state.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter
import com.dalleza.haochang.app.user.user.fragment.CollectFactoryListFragment
import com.dalleza.haochang.app.user.user.fragment.CollectGoodsListFragment
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView
import com.androidkun.xtablayout.XTabLayout

class CollectListActivity : BaseAppActivity() {


    /**
     * List position must match tab order, because the handlers cast by index: 0 to
     * CollectGoodsListFragment and any other index to CollectFactoryListFragment.
     */
    private val fragments: MutableList<Fragment> = arrayListOf()
    private var isEdit = false
    /**
     * Tracked here rather than read from the btn_qx checkbox. The two stay in step because a tab
     * selection resets both.
     */
    private var isSelectAll = false

    override fun getIntentData() {

    }

    override fun initData() {

    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("收藏夹")

        // Each tap flips isEdit, swaps the label between the edit and done texts, passes the new
        // state to the current page, and shows or hides the bottom button bar.
        setToolbarRightTv("编辑") {
            this@CollectListActivity.isEdit = !this@CollectListActivity.isEdit
            if (this@CollectListActivity.isEdit) {
                setToolbarRightTv("完成")
            } else {
                setToolbarRightTv("编辑")
            }

            setEditState()
            findViewById<FrameLayout>(R.id.ll_btns).visibility = if (isEdit) View.VISIBLE else View.GONE
        }

        findViewById<XTabLayout>(R.id.tab_layout).addTab(findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("商品"))
        findViewById<XTabLayout>(R.id.tab_layout).addTab(findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("工厂"))

        // Reuses fragments the fragment manager already holds, as after the activity is recreated,
        // instead of creating duplicates. The isEmpty guard stops the list from growing if
        // initView runs again. An offscreen limit of 2 keeps both pages alive while the other is
        // shown.
        if (fragments.isEmpty()) {
            fragments.add(supportFragmentManager.fragments.filterIsInstance<CollectGoodsListFragment>().firstOrNull() ?: CollectGoodsListFragment())
            fragments.add(supportFragmentManager.fragments.filterIsInstance<CollectFactoryListFragment>().firstOrNull() ?: CollectFactoryListFragment())
            findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 2
        }
        findViewById<ViewPager>(R.id.viewPager).adapter = ViewPageAdapter(supportFragmentManager, fragments)
        // Swiping the pager moves the tab indicator to match, and the tab listener below moves the
        // pager the other way.
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(findViewById<XTabLayout>(R.id.tab_layout)))
        findViewById<XTabLayout>(R.id.tab_layout).setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                // The pager moves first so that the setEditState call at the end reaches the newly
                // shown fragment and takes it out of edit mode.
                findViewById<ViewPager>(R.id.viewPager).currentItem = tab.position
                this@CollectListActivity.isEdit = false
                setToolbarRightTv("编辑")

                findViewById<FrameLayout>(R.id.ll_btns).visibility = View.GONE
                this@CollectListActivity.isSelectAll = false
                findViewById<CheckBox>(R.id.btn_qx).isChecked = false
                setEditState()
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab) {

            }
        })
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0
    }

    override fun initListener() {
        findViewById<CheckBox>(R.id.btn_qx).setOnClickListener {
            // For example, the first tap sets isSelectAll to true and tells the current page to
            // select all, and a second tap sends false.
            isSelectAll = !isSelectAll

            if (findViewById<ViewPager>(R.id.viewPager).currentItem == 0) {
                var fragment = fragments.get(findViewById<ViewPager>(R.id.viewPager).currentItem) as CollectGoodsListFragment
                fragment.setSelectAll(isSelectAll)
            } else {
                var fragment = fragments.get(findViewById<ViewPager>(R.id.viewPager).currentItem) as CollectFactoryListFragment
                fragment.setSelectAll(isSelectAll)
            }

        }
        findViewById<WTextView>(R.id.btn_qxsc).setOnClickListener {
            // Passes removal to the page on screen. That fragment decides which collections are
            // affected.
            if (findViewById<ViewPager>(R.id.viewPager).currentItem == 0) {
                var fragment = fragments.get(findViewById<ViewPager>(R.id.viewPager).currentItem) as CollectGoodsListFragment
                fragment.canelCollect()
            } else {
                var fragment = fragments.get(findViewById<ViewPager>(R.id.viewPager).currentItem) as CollectFactoryListFragment
                fragment.canelCollect()
            }
        }
    }

    private fun setEditState(){
        // Any index other than 0 is treated as the factory page, the same rule the two click
        // handlers use.
        if (findViewById<ViewPager>(R.id.viewPager).currentItem == 0) {
            var fragment = fragments.get(findViewById<ViewPager>(R.id.viewPager).currentItem) as CollectGoodsListFragment
            fragment.setEditState(isEdit)
        } else {
            var fragment = fragments.get(findViewById<ViewPager>(R.id.viewPager).currentItem) as CollectFactoryListFragment
            fragment.setEditState(isEdit)
        }
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_collect_goods_list
    }


    companion object {
        /**
         * Opens the list with no extras, and the activity reads nothing from its intent.
         */
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, CollectListActivity::class.java)
            context.startActivity(starter)
        }
    }
}
