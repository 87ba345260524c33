/*
 * Builds a video home screen from three presenter requests: a horizontal keyword row, shortcut and
 * banner rows, and a tab strip kept in step with a ViewPager of child list fragments. initView
 * sets up the keyword row, pager and tabs before it fires the advert and tag requests, because
 * their callbacks write into those views. advertList refills the shared fragments list and the
 * tabs together, so page index and tab index line up. broadcastList results are sent to
 * MainHomeFragment, and onCommEvent sends events to the child on the current page.
 */
package com.dalleza.haochang.app.main.fragment

import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter2
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.main.MainHomeFragment
import com.dalleza.haochang.app.main.activity.SearchResultActivity
import com.dalleza.haochang.app.main.adapter.MainVideoListHeaderAdapter
import com.dalleza.haochang.app.main.bean.AdvertListBean
import com.dalleza.haochang.app.main.bean.BroadcastListBean
import com.dalleza.haochang.app.main.bean.VideoTagListBean
import com.dalleza.haochang.app.main.present.MainVideoPresenter
import com.dalleza.haochang.app.main.view.MainVideoView
import com.dalleza.haochang.app.main.vovh.MainHeaderBannerVH
import com.dalleza.haochang.app.main.vovh.MainHeaderBannerVO
import com.dalleza.haochang.app.main.vovh.MainHeaderShortcutVH
import com.dalleza.haochang.app.main.vovh.MainHeaderShortcutVO
import com.dalleza.haochang.app.user.login.activity.LoginActivity
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.NotifyTextView
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter
import com.androidkun.xtablayout.XTabLayout
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.fragment_main_video_list2.*

class MainVideoList2Fragment : BaseFragment(), MainVideoView {
    // Created in initView; videoTagList uses safe calls, so a result that arrives while this is
    // null changes nothing.
    private var lickAdapter: MainVideoListHeaderAdapter? = null
    // The presenter gets this fragment as its view, and its results come back through the
    // MainVideoView overrides below.
    private val presenter: MainVideoPresenter =
        MainVideoPresenter(this)
    // The pager adapter is built over this list in initView; advertList clears and refills it, and
    // position i holds the page for tab i.
    private val fragments: MutableList<Fragment> = ArrayList()

    override fun setLayout(): Int {
        return R.layout.fragment_main_video_list2
    }

    override fun getIntentData() {}
    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        lickAdapter = MainVideoListHeaderAdapter(
            myContext,
            ArrayList(), object : MainVideoListHeaderAdapter.OnClick {
                override fun onItemClick(title: String) {
                    // TextUtils.isEmpty is true for both a null and an empty token, so a user with
                    // no stored token goes to login instead of search.
                    if (TextUtils.isEmpty(Hawk.get<String>("token"))) {
                        LoginActivity.start(myContext)
                    } else {
                        SearchResultActivity.start(myContext, title)
                        UMEventUtil.onEvent(
                            myContext,
                            "home_findItmeTab_recommendKeyword",
                            "首页-找货源推荐搜索词"
                        )
                    }

                }
            })
        recy_lick.layoutManager =
            LinearLayoutManager(myContext, LinearLayoutManager.HORIZONTAL, false)
        recy_lick.adapter = lickAdapter

        // Page swipes update the tab through this listener, and the tab listener below moves the
        // pager, so the two stay in step from either side.
        viewPager.adapter = ViewPageAdapter2(childFragmentManager, fragments)
        viewPager.addOnPageChangeListener(
            XTabLayout.TabLayoutOnPageChangeListener(
                tab_layout
            )
        )
        tab_layout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // A null tab falls back to the first page.
                viewPager.currentItem = tab?.position ?: 0
                UMEventUtil.onEvent(myContext, "explorer_1Tab_recommendWord", "发现-发现-推荐词")
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {}

            override fun onTabReselected(tab: XTabLayout.Tab?) {}

        })

        // These run last because their callbacks fill recy_lick, tab_layout and viewPager, which
        // are set up above.
        presenter.advertList()
        presenter.videoTagList()

    }

    override fun initData() {

    }


    override fun initListener() {
    }


    override fun advertList(advertListBean: AdvertListBean) {
        val dataSet =
            DataSet.ListDataSet<DataSet.Data<*, *>>()
        val adapter = RvAdapter(dataSet)
        // Pairs MainHeaderShortcutVO items with MainHeaderShortcutVH.Creator, which is done before
        // any item is appended.
        dataSet.registerDVRelation(
            MainHeaderShortcutVO::class.java,
            MainHeaderShortcutVH.Creator()
        )
        // If HOME_SHORTCUT is null, no items are added and the row still gets its adapter.
        advertListBean.HOME_SHORTCUT?.let {
            it.forEach {
                val mainHeaderShortcutVO =
                    MainHeaderShortcutVO()
                mainHeaderShortcutVO.bean = it
                dataSet.appendData(mainHeaderShortcutVO)
            }
        }

        // Each call attaches a new data set and adapter, which replace any set by an earlier call.
        recy_SHORTCUT.layoutManager =
            LinearLayoutManager(recy_SHORTCUT.context, LinearLayoutManager.HORIZONTAL, false)
        recy_SHORTCUT.adapter = adapter
        dataSet.onDataSetChanged()

        val bannerDataSet =
            DataSet.ListDataSet<DataSet.Data<*, *>>()
        val bannerAdapter = RvAdapter(bannerDataSet)
        bannerDataSet.registerDVRelation(
            MainHeaderBannerVO::class.java,
            MainHeaderBannerVH.Creator()
        )
        advertListBean.HOME_BANNER?.let {
            it.forEach {
                val mainHeaderBannerVO =
                    MainHeaderBannerVO()
                mainHeaderBannerVO.bean = it
                bannerDataSet.appendData(mainHeaderBannerVO)
            }
        }
        recy_BANNER.layoutManager =
            LinearLayoutManager(recy_BANNER.context, LinearLayoutManager.HORIZONTAL, false)
        recy_BANNER.adapter = bannerAdapter
        bannerDataSet.onDataSetChanged()


        // Position 0 is always a fixed first tab whose child fragment has no arguments, and each
        // tag then adds one tab and one page. For example, three tags give four tabs and four
        // fragments, and position 2 shows the second tag.
        tab_layout.removeAllTabs()
        fragments.clear()
        tab_layout.addTab(tab_layout.newTab().setText("推荐"))

        fragments.add(
            MainVideoListChildFragment()
        )

        advertListBean.HOME_VIDEO_TAGS?.let {
            it.forEach {
                tab_layout.addTab(tab_layout.newTab().setText(it.title))
                val fragment =
                    MainVideoListChildFragment()
                // The child gets TYPE_PT and the tag title through its arguments bundle.
                fragment.arguments =
                    MainVideoListChildFragment.createBundle(
                        MainVideoListChildFragment.TYPE_PT,
                        it.title
                    )
                fragments.add(fragment)
            }
        }
        // Tabs and pages are cleared and rebuilt here, so each call leaves exactly one full set.
        viewPager.adapter?.notifyDataSetChanged()
        // After a rebuild the pager goes back to the fixed first tab.
        viewPager.currentItem = 0
    }


    // Requests page 1, and the result comes back in the override below.
    fun broadcastList() {
        presenter.broadcastList(1)
    }

    // Only each item's content is carried over. If the context is not MainActivity, or its
    // fragment at index 0 is not a MainHomeFragment, the list is built and then dropped.
    override fun broadcastList(list: List<BroadcastListBean>) {
        val scrollNotifies = ArrayList<NotifyTextView.ScrollNotify>()
        list.forEach {
            val scrollNotify = NotifyTextView.ScrollNotify()
            scrollNotify.text = it.content
            scrollNotifies.add(scrollNotify)
        }
        ((myContext as? MainActivity)?.fragments?.get(0) as? MainHomeFragment)?.setNotifyTextView(scrollNotifies)
    }

    // Replaces the keyword row's items instead of adding to them, so repeated responses do not
    // pile up.
    override fun videoTagList(response: BaseBean<List<VideoTagListBean>>) {
        lickAdapter?.data?.clear()
        lickAdapter?.data?.addAll(response.data)
        lickAdapter?.notifyDataSetChanged()
    }

    // Only the page currently shown gets the event, and it is dropped if that page is not a
    // MainVideoListChildFragment.
    fun onCommEvent(event: CommenEvent) {
        (fragments.get2(viewPager.currentItem) as? MainVideoListChildFragment)?.onCommEvent(event)
    }
}
