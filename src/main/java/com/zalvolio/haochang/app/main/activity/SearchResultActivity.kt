/*
 * Shows search results for one keyword on three swipeable pages: videos, factories and goods. Each
 * page is a fragment that gets the keyword as its "keyWord" argument. The keyword arrives in the
 * Intent built by start, is read in getIntentData, and goes into the search box and the fragment
 * bundles during initView. Later searches go through searchByKeyWord, which pushes the new keyword
 * into the existing fragments by list index. Clearing the box or tapping the right toolbar text
 * closes the screen, and video playback stops on pause.
 */
package com.zalvolio.haochang.app.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import cn.jzvd.Jzvd
import com.androidkun.xtablayout.XTabLayout
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.adapter.ViewPageAdapter
import com.zalvolio.haochang.app.main.fragment.SearchResultGoodsFragment
import com.zalvolio.haochang.app.main.fragment.SearchResultVideoFragment
import com.zalvolio.haochang.app.manufacturer.ManuHomeFragment
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.main_activity_search_result.*

/**
 * 搜索结果
 */
class SearchResultActivity : BaseActivity() {

    // Current search term; set by getIntentData at launch and replaced by searchByKeyWord on each
    // new search.
    private var keyWord = ""

    companion object {
        @JvmStatic
        fun start(context: Context, keyWord: String) {
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.putExtra("keyWord", keyWord)
            context.startActivity(intent)
        }
    }

    override fun setLayout(): Int = R.layout.main_activity_search_result

    override fun getIntentData() {
        keyWord = intent.getStringExtra("keyWord").toString()
    }

    override fun initData() {

    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_SEARCH_TV)
        setToolbarRightTv("取消", myContext.resources.getColor(R.color.ca0a2ad)) {
            finish()
        }
        // The text is set before the watcher is attached, so filling the box with an empty keyword
        // here does not trigger the finish below.
        searchEd.setText(keyWord)
        searchEd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Emptying the search box ends this screen instead of showing results for a blank
            // term.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    finish()
                }
            }

        })

        tab_layout.addTab(tab_layout.newTab().setText("视频"))
        tab_layout.addTab(tab_layout.newTab().setText("工厂"))
        tab_layout.addTab(tab_layout.newTab().setText("商品"))

        var videoFragment = SearchResultVideoFragment()
        val videoBundle = Bundle()
        videoBundle.putString("keyWord", keyWord)
        videoFragment.arguments = videoBundle

        var manuHomeFragment = ManuHomeFragment()
        val manuHomeBundle = Bundle()
        manuHomeBundle.putString("keyWord", keyWord)
        manuHomeFragment.arguments = manuHomeBundle

        var goodsFragment = SearchResultGoodsFragment()
        val goodsBundle = Bundle()
        goodsBundle.putString("keyWord", keyWord)
        goodsFragment.arguments = goodsBundle

        fragments.add(videoFragment)
        fragments.add(manuHomeFragment)
        fragments.add(goodsFragment)

        // With three pages, a limit of 3 keeps every fragment alive, so reSearch reaches each one
        // even when it is not the visible page.
        viewPager.offscreenPageLimit = 3

        viewPager.adapter = ViewPageAdapter(supportFragmentManager, fragments)

        // Pager swipes update the tab strip here, and the listener below moves the pager when a
        // tab is tapped, so both stay in step.
        viewPager.addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(tab_layout))

        tab_layout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {

            override fun onTabUnselected(tab: XTabLayout.Tab) {

            }

            override fun onTabSelected(tab: XTabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabReselected(tab: XTabLayout.Tab) {

            }
        })

    }

    override fun initListener() {

    }

    // Pages in tab order; searchByKeyWord reads it by index as 0 video, 1 factory, 2 goods, so the
    // add order in initView must match.
    private val fragments = ArrayList<Fragment>()

    // Refreshes all three pages in place; a null keyword changes nothing beyond the base handling,
    // and each safe cast skips a slot whose fragment type does not match its index.
    override fun searchByKeyWord(keyWord: String?) {
        super.searchByKeyWord(keyWord)
        if (keyWord != null) {
            this.keyWord = keyWord
            (fragments[0] as? SearchResultVideoFragment)?.reSearch(keyWord)
            (fragments[1] as? ManuHomeFragment)?.reSearch(keyWord)
            (fragments[2] as? SearchResultGoodsFragment)?.reSearch(keyWord)
        }
    }

    override fun onBackPressed() {
        // If the video player consumes the back press, for example by leaving full screen, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Releases every Jzvd player so no video keeps playing once this screen leaves the
        // foreground.
        Jzvd.releaseAllVideos()
    }
}
