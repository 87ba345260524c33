/*
 * Shows search results for one keyword across four ViewPager pages: all, goods, video and factory.
 * The keyword arrives as an intent extra from start and is read in getIntentData; initView relies
 * on it already being set and passes it to each page fragment as a "keyWord" argument. The tab
 * strip and pager are wired both ways so either one moves the other, and every tab selection
 * records an event. A new search from the toolbar goes through searchByKeyWord, which pushes the
 * keyword into each fragment by its fixed index. Clearing the search box or tapping the cancel
 * text closes the page.
 */
package com.dalleza.haochang.app.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import cn.jzvd.Jzvd
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter
import com.dalleza.haochang.app.main.fragment.SearchResultAllFragment
import com.dalleza.haochang.app.main.fragment.SearchResultGoodsFragment
import com.dalleza.haochang.app.main.fragment.SearchResultVideoFragment
import com.dalleza.haochang.app.manufacturer.ManuHomeFragment
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.androidkun.xtablayout.XTabLayout
import kotlinx.android.synthetic.main.main_activity_search_result.*

/**
 * 搜索结果页
 */
class SearchResultActivity : BaseAppActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, keyWord: String){
            // The extra key must match the one read back in getIntentData.
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.putExtra("keyWord", keyWord)
            context.startActivity(intent)
        }
    }

    // Page order here is tab order: index 0 all, 1 goods, 2 video, 3 factory; searchByKeyWord
    // casts by these indices.
    private val fragments: MutableList<Fragment> = mutableListOf()
    private var keyWord = ""

    override fun getIntentData() {
        keyWord = intent.getStringExtra("keyWord").toString()
    }

    override fun setLayout(): Int {
        return R.layout.main_activity_search_result
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_SEARCH_TV)
        // The cancel text records an event and closes the page without searching again.
        setToolbarRightTv("取消", myContext.resources.getColor(R.color.ca0a2ad)) {
            UMEventUtil.onEvent(myContext, "sRst_inputCancel", "搜搜结果页-取消搜索")
            finish()
        }
        // Set before the watcher is added, so this initial text never reaches the empty-text check
        // below.
        getSearchEd().setText(keyWord)
        getSearchEd().addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Deleting all input closes the results page, e.g. backspacing "shoes" down to ""
                // finishes the activity.
                if (s.toString().isEmpty()) {
                    finish()
                }
            }

        })
        // Tab order must match the order fragments are added to the list below.
        tab_layout.addTab(tab_layout.newTab().setText("全部"))
        tab_layout.addTab(tab_layout.newTab().setText("商品"))
        tab_layout.addTab(tab_layout.newTab().setText("视频"))
        tab_layout.addTab(tab_layout.newTab().setText("工厂"))

        // Every page gets the same keyword under "keyWord"; the factory page also receives a
        // "from" value naming this activity.
        val searchAllFragmentArgument = Bundle()
        searchAllFragmentArgument.putString("keyWord", keyWord)
        val allFragment = SearchResultAllFragment()
        allFragment.arguments = searchAllFragmentArgument

        val searchVideoFragmentArgument = Bundle()
        searchVideoFragmentArgument.putString("keyWord", keyWord)
        val videoFragment = SearchResultVideoFragment()
        videoFragment.arguments = searchVideoFragmentArgument


        val homeManFragmentArgument = Bundle()
        homeManFragmentArgument.putString("keyWord", keyWord)
        homeManFragmentArgument.putString("from", "SearchResultActivity")
        val manuHomeFragment = ManuHomeFragment()
        manuHomeFragment.arguments = homeManFragmentArgument


        val searchGoodsFragmentArgument = Bundle()
        searchGoodsFragmentArgument.putString("keyWord", keyWord)
        val goodsFragment = SearchResultGoodsFragment()
        goodsFragment.arguments = searchGoodsFragmentArgument


        // Added in tab order, not creation order: goods before video, factory last.
        fragments.add(allFragment)
        fragments.add(goodsFragment)
        fragments.add(videoFragment)
        fragments.add(manuHomeFragment)

        // With four pages, a limit of 4 keeps all of them instantiated as the user moves between
        // tabs.
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = ViewPageAdapter(supportFragmentManager, fragments)
        // Swiping the pager updates the selected tab; the tab listener below does the reverse by
        // setting currentItem.
        viewPager.addOnPageChangeListener(
            XTabLayout.TabLayoutOnPageChangeListener(
                tab_layout
            )
        )
        tab_layout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                viewPager.currentItem = tab.position
                // Each tab position records its own event after the page switch.
                when (tab.position) {
                    0 -> {
                        UMEventUtil.onEvent(myContext, "sRst_allTab", "搜索结果页-全部Tab")
                    }
                    1 -> {
                        UMEventUtil.onEvent(
                            myContext,
                            "sRst_allTab_productL",
                            "搜索结果页-全部Tab-商品列表"
                        )
                    }
                    2 -> {
                        UMEventUtil.onEvent(
                            myContext,
                            "sRst_allTab_videoLiest",
                            "搜索结果页-全部Tab-视频列表"
                        )
                    }
                    3 -> {
                        UMEventUtil.onEvent(
                            myContext,
                            "sRst_allTab_factoryL",
                            "搜索结果页-全部Tab-工厂列表"
                        )
                    }
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab) {
            }

        })
    }

    override fun initData() {
    }

    // Moves the pager only; the tab strip follows through the page change listener registered in
    // initView.
    fun changeTab(position: Int) {
        viewPager.currentItem = position
    }

    override fun searchByKeyWord(keyWord: String?) {
        super.searchByKeyWord(keyWord)
        // A null keyword leaves the stored keyword and the pages untouched, but the input event
        // below is still recorded. Each safe cast skips a page whose type does not match its slot
        // instead of throwing.
        if (keyWord != null) {
            this.keyWord = keyWord
            (fragments[0] as? SearchResultAllFragment)?.reSearch(keyWord)
            (fragments[1] as? SearchResultGoodsFragment)?.reSearch(keyWord)
            (fragments[2] as? SearchResultVideoFragment)?.reSearch(keyWord)
            (fragments[3] as? ManuHomeFragment)?.reSearch(keyWord)
        }
        UMEventUtil.onEvent(myContext, "sRst_input", "搜索结果页-搜索输入框")
    }


    override fun initListener() {
    }

    /**
     * 视频返回监听
     */
    override fun onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Stops every video so playback does not continue once the page leaves the foreground.
        Jzvd.releaseAllVideos()
    }
}
