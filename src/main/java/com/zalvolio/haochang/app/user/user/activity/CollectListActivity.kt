/*
 * Shows the user's saved goods and saved factories as two tabs over a ViewPager, with a shared
 * edit mode. The toolbar's right-hand text toggles isEdit. The new value is pushed to the current
 * page's fragment through setEditState, and the bottom button bar ll_btns is shown or hidden to
 * match. Switching tabs clears both edit mode and select-all. The select-all and cancel buttons
 * forward to the current fragment, picked by whether the page index is 0 or not.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment

import com.androidkun.xtablayout.XTabLayout
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.adapter.ViewPageAdapter
import com.zalvolio.haochang.app.user.user.fragment.CollectFactoryListFragment
import com.zalvolio.haochang.app.user.user.fragment.CollectGoodsListFragment
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.user_activity_collect_goods_list.*

class CollectListActivity : BaseActivity() {
    // Order matters: index 0 must be the goods fragment and index 1 the factory fragment, because
    // every cast below picks the type from viewPager.currentItem.
    private var fragments:MutableList<Fragment> = mutableListOf()
    private var isEdit = false
    private var isSelectAll = false
    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("收藏夹")
        setToolbarRightTv("编辑") {
            // Flips edit mode on each tap of the toolbar text.
            isEdit = if(!isEdit) true
            else false
            if(isEdit)setToolbarRightTv("完成")
            else setToolbarRightTv("编辑")
            // Runs after isEdit is flipped, so the current fragment receives the new state, not
            // the old one.
            setEditState()
            if(isEdit)ll_btns.visibility = View.VISIBLE
            else ll_btns.visibility = View.GONE
        }
        tab_layout.addTab(tab_layout.newTab().setText("商品"))
        tab_layout.addTab(tab_layout.newTab().setText("工厂"))
        if(fragments.isEmpty()){
            // Reuses a fragment the fragment manager already holds, for example after the activity
            // is recreated, so a second instance is not made for the same page.
            fragments.add(supportFragmentManager.fragments.filterIsInstance<CollectGoodsListFragment>().firstOrNull() ?: CollectGoodsListFragment())
            fragments.add(supportFragmentManager.fragments.filterIsInstance<CollectFactoryListFragment>().firstOrNull() ?: CollectFactoryListFragment())
            // A limit of 2 keeps both pages alive once created, so switching tabs does not destroy
            // either fragment.
            viewPager.offscreenPageLimit = 2
        }
        viewPager.adapter = ViewPageAdapter(supportFragmentManager, fragments)
        // Paging the ViewPager moves the tab indicator; the listener below handles the other
        // direction, tab to page.
        viewPager.addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(tab_layout))
        tab_layout.setOnTabSelectedListener(object :XTabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: XTabLayout.Tab) {
            }
            override fun onTabUnselected(tab: XTabLayout.Tab) {
            }
            // currentItem is set first, so setEditState at the end sends false to the newly shown
            // fragment only, not to the one being left.
            override fun onTabSelected(tab: XTabLayout.Tab) {
                viewPager.currentItem = tab.position
                isEdit = false
                setToolbarRightTv("编辑")
                ll_btns.visibility = View.GONE
                isSelectAll = false
                btn_qx.isChecked = false
                setEditState()
            }
        })
        viewPager.currentItem = 0
    }
    override fun initData() {

    }
    override fun getIntentData() {
    }

    override fun initListener() {
        btn_qx.setOnClickListener {
            //全选按钮
            isSelectAll = !isSelectAll
            if(viewPager.currentItem == 0){
                (fragments[viewPager.currentItem] as CollectGoodsListFragment).setSelectAll(isSelectAll)
            }else{
                (fragments[viewPager.currentItem] as CollectFactoryListFragment).setSelectAll(isSelectAll)
            }
        }
        btn_qxsc.setOnClickListener {
            //取消收藏
            if(viewPager.currentItem == 0){
                (fragments[viewPager.currentItem] as CollectGoodsListFragment).canelCollect()
            }else{
                (fragments[viewPager.currentItem] as CollectFactoryListFragment).canelCollect()
            }
        }
    }
    companion object{
        @JvmStatic fun start(context: Context){
            val intent = Intent(context ,CollectListActivity::class.java)
            context.startActivity(intent)
        }
    }
    // Sends isEdit to whichever fragment is on screen: page 0 goes to the goods list, any other
    // page to the factory list.
    private fun setEditState(){
        if(viewPager.currentItem == 0){
            (fragments[viewPager.currentItem] as CollectGoodsListFragment).setEditState(isEdit)
        }else{
            (fragments[viewPager.currentItem] as CollectFactoryListFragment).setEditState(isEdit)
        }

    }
    override fun setLayout(): Int {
        return R.layout.user_activity_collect_goods_list
    }

}
