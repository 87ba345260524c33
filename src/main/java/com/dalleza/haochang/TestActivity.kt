/*
 * Shows a screen that asks the presenter for advert data in initView and, when advertList is
 * called, fills a horizontal shortcut row and a banner row, then builds one tab and one video list
 * page for each video tag. The ViewPager and XTabLayout are linked both ways: swipes move the tab
 * indicator, and tab taps set the pager's current item. The fragments list is shared between the
 * two methods. It starts empty when the pager adapter is created and grows only inside advertList,
 * which then notifies that adapter.
 */
package com.dalleza.haochang

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter2
import com.dalleza.haochang.app.main.bean.AdvertListBean
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.app.main.fragment.MainVideoListChildFragment
import com.dalleza.haochang.app.main.present.MainVideoPresenter
import com.dalleza.haochang.app.main.view.MainVideoView
import com.dalleza.haochang.app.main.vovh.MainHeaderBannerVH
import com.dalleza.haochang.app.main.vovh.MainHeaderBannerVO
import com.dalleza.haochang.app.main.vovh.MainHeaderShortcutVH
import com.dalleza.haochang.app.main.vovh.MainHeaderShortcutVO
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.get2
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter
import com.androidkun.xtablayout.XTabLayout

class TestActivity : BaseAppActivity(),MainVideoView {
   /**
    * Receives this activity as its MainVideoView.
    */
   private val presenter=MainVideoPresenter(this)
    companion object {
        fun start(myContext: Context) {
            myContext.startActivity(Intent(myContext, TestActivity::class.java))
        }
    }

    /**
     * @return 布局id
     */
    override fun setLayout(): Int {
        return R.layout.activity_test
    }

    /**
     * 接收捆绑值
     */
    override fun getIntentData() {

    }

    /**
     * 控件初始化及处理
     */
    override fun initView() {
         val viewPager=findViewById<ViewPager>(R.id.viewPager)
        // The adapter is given the fragments list while it is still empty, so pages appear only
        // after advertList adds fragments and calls notifyDataSetChanged.
        viewPager.adapter=ViewPageAdapter2(supportFragmentManager,fragments)
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(
           com.androidkun.xtablayout.XTabLayout.TabLayoutOnPageChangeListener(findViewById(R.id.tab_layout))
        )
        // Tab taps drive the pager, and a null tab falls back to page 0.
        findViewById<XTabLayout>(R.id.tab_layout).setOnTabSelectedListener(object :XTabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                findViewById<ViewPager>(R.id.viewPager).currentItem = tab?.position?:0
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }

        })

        // Requested last, after the pager and tab listeners exist, so the tabs and pages that
        // advertList adds are already linked.
        presenter.advertList()
    }
  /**
   * Declared below initView but initialised at construction, so it exists before initView hands it
   * to the pager adapter.
   */
  private  val fragments:MutableList<Fragment> = mutableListOf()

    /**
     * 初始化数据
     */
    override fun initData() {

    }

    override fun initListener() {

    }

    override fun advertList(advertListBean: AdvertListBean) {
        //首页快捷
        val data = DataSet.ListDataSet<DataSet.Data<*, *>>()
        // Each HOME_SHORTCUT item is wrapped in a MainHeaderShortcutVO, whose class is mapped to
        // its view holder creator. A null list adds nothing, so the row stays empty.
        val recyListAdapter = RvAdapter(data)
        data.registerDVRelation(MainHeaderShortcutVO::class.java,MainHeaderShortcutVH.Creator())
        advertListBean.HOME_SHORTCUT?.forEach { shortCutBean ->
            val mainHeaderShortcutVO = MainHeaderShortcutVO()
            mainHeaderShortcutVO.bean = shortCutBean
            data?.appendData(
                mainHeaderShortcutVO
            )
        }
        findViewById<RecyclerView>(R.id.recy_SHORTCUT).apply {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = recyListAdapter
        }
        data.onDataSetChanged()

        //首页Banner
        val bannerData = DataSet.ListDataSet<DataSet.Data<*, *>>()
        val recyBannerAdapter = RvAdapter(bannerData)
        // The banner row repeats the shortcut steps with MainHeaderBannerVO. If recy_BANNER is not
        // found, the safe call skips setting it up.
        bannerData.registerDVRelation(MainHeaderBannerVO::class.java,MainHeaderBannerVH.Creator())
       val view= findViewById<RecyclerView>(R.id.recy_BANNER)
        advertListBean.HOME_BANNER?.forEach {
            val mainHeaderBannerVO = MainHeaderBannerVO()
            mainHeaderBannerVO.bean = it
            bannerData.appendData(
                mainHeaderBannerVO
            )
        }
        view?.apply {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = recyBannerAdapter
        }
        bannerData.onDataSetChanged()
        // len is the last index. With 3 tags, len is 2 and the loop runs for 0, 1 and 2. Null or
        // empty tags give -1, an empty range, so no tab or page is made.
        val len=(advertListBean.HOME_VIDEO_TAGS?.size?:0)-1
        for (i in 0..len){
            val bean=get2(advertListBean.HOME_VIDEO_TAGS,i)
               findViewById<XTabLayout>(R.id.tab_layout).addTab(findViewById<XTabLayout>(R.id.tab_layout).newTab().setText(bean?.title))
              val fragment=MainVideoListChildFragment()
             // The first page gets no arguments, and every later page gets its tag title under
             // keyWord.
             if (i>0){
                 val bundle=Bundle()
                 bundle.putString("keyWord",bean?.title)
                 fragment.arguments=bundle
             }
            fragments.add(fragment)
        }
       // Tells the pager that fragments has grown. Item 0 is selected only when at least one page
       // exists.
       findViewById<ViewPager>(R.id.viewPager).adapter?.notifyDataSetChanged()
        if (fragments.isNotEmpty()){
            findViewById<ViewPager>(R.id.viewPager).currentItem =0
        }
    }

    override fun videoList(response: BaseBean<List<VideoListBean>>) {
    }


}
