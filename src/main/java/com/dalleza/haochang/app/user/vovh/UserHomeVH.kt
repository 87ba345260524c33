/*
 * Binds a user home item: a tab strip above a pager in which each page is a UserHomeChildFragment.
 * setData gives the pager a new adapter over the shared fragments list and links tabs and pager
 * both ways. initFragments then either adds each tab together with its fragment, or, on later
 * calls, relabels the existing tab with fresh counts. Because a tab and its fragment are always
 * appended together, a tab's position equals its fragment's index. loadMore passes on to the
 * fragment on screen.
 */
package com.dalleza.haochang.app.user.vovh

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.dalleza.haochang.R
import com.androidkun.xtablayout.XTabLayout
import com.orhanobut.hawk.Hawk
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter2
import com.dalleza.haochang.app.user.UserHomeChildFragment
import com.dalleza.haochang.base.util.get2
import com.dalleza.myrecyclerview.vovh.BaseVH

class UserHomeVH constructor(view: View, var onClick: OnClick? = null)
    : BaseVH<UserHomeVO, UserHomeVH.OnClick>(view) {

    val tab_layout: XTabLayout = view.findViewById(R.id.tab_layout)
    val viewPager: ViewPager = view.findViewById(R.id.viewPager)
    /**
     * Moves the tab selection when the pager is swiped.
     */
    private val pageChangeListener = XTabLayout.TabLayoutOnPageChangeListener(tab_layout)

    interface OnClick : BaseOnClick {

    }

    override fun setData(t: UserHomeVO?) {
        super.setData(t)
        if (t == null) return

        // Each call installs a new adapter, but it is built over the same fragments list, so
        // fragments already created are kept.
        viewPager.adapter = ViewPageAdapter2((context as FragmentActivity).supportFragmentManager, fragments)
        // Removing before adding keeps the listener registered once, however often setData runs.
        viewPager.removeOnPageChangeListener(pageChangeListener)
        viewPager.addOnPageChangeListener(pageChangeListener)
        // Keeps up to two pages on each side of the current one, so all three possible pages stay
        // alive.
        viewPager.offscreenPageLimit = 2

        // Works the other way from pageChangeListener: a tapped tab moves the pager.
        tab_layout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab) {

            }
        })


        initFragments(t)

        // Needed because initFragments may have grown the list after the adapter was set.
        viewPager.adapter?.notifyDataSetChanged()

        (fragments.get2(0) as? UserHomeChildFragment)?.user_id = t.bean?.user?.user_id
        (fragments.get2(1) as? UserHomeChildFragment)?.user_id = t.bean?.user?.user_id
        (fragments.get2(2) as? UserHomeChildFragment)?.user_id = t.bean?.user?.user_id
    }

    /**
     * Tabs are added in a fixed order: goods, works, then likes. A factory user viewing their own
     * page gets indices 0, 1 and 2. A non-factory user viewing their own page gets only likes, at
     * index 0. A non-factory user viewing another user's page gets no tabs.
     */
    private fun initFragments(t: UserHomeVO) {
        val bean = t.bean
        // 是工厂类型
        if (bean?.user?.user_type == 10 || bean?.user?.user_type == 11) {
            val result = (fragments.find {
                it is UserHomeChildFragment && it.type == UserHomeChildFragment.TYPE_SP
            })

            if (result == null) {
                tab_layout.addTab(tab_layout.newTab().setText("商品 ${bean.property?.goods_num ?: 0}"))
                val fragment = UserHomeChildFragment()
                fragment.arguments = UserHomeChildFragment.createBundle(
                    UserHomeChildFragment.TYPE_SP, t.user_id ?: 0,
                    bean.factory?.factory_id
                )
                fragments.add(fragment)
            } else {
                tab_layout.getTabAt(fragments.indexOf(result))?.setText("商品 ${bean.property?.goods_num ?: 0}")
            }

            // 作品
            val works = (fragments.find {
                it is UserHomeChildFragment && it.type == UserHomeChildFragment.TYPE_ZP
            })

            if (works == null) {
                tab_layout.addTab(tab_layout.newTab().setText("作品 ${bean.property?.video_num ?: 0}"))
                val fragment = UserHomeChildFragment()
                fragment.arguments = UserHomeChildFragment.createBundle(
                    UserHomeChildFragment.TYPE_ZP, t.user_id ?: 0
                )
                fragments.add(fragment)
            } else {
                tab_layout.getTabAt(fragments.indexOf(works))?.setText("作品 ${bean.property?.video_num ?: 0}")
            }
        }


        // 喜欢
        if (t.user_id == Hawk.get<Int?>("user_id")) {

            // Only reached when the shown user matches the stored login id.
            val result = (fragments.find {
                it is UserHomeChildFragment && it.type == UserHomeChildFragment.TYPE_XH
            })

            if (result == null) {
                tab_layout.addTab(tab_layout.newTab().setText("喜欢 ${bean?.property?.digg_video_num ?: 0}"))
                val fragment = UserHomeChildFragment()
                fragment.arguments = UserHomeChildFragment.createBundle(
                    UserHomeChildFragment.TYPE_XH, t.user_id ?: 0
                )
                fragments.add(fragment)
            } else {
                tab_layout.getTabAt(fragments.indexOf(result))?.setText("喜欢 ${bean?.property?.digg_video_num ?: 0}")
            }
        }
    }

    /**
     * Lives as long as the holder, so fragments survive repeated setData calls.
     */
    private val fragments = mutableListOf<Fragment>()

    /**
     * Uses the pager's current index to find the fragment, which depends on tab and fragment
     * indices matching.
     */
    fun loadMore() {
        // Nothing is loaded if the current page holds no UserHomeChildFragment.
        val fragment =
            (fragments.get2(viewPager.currentItem)) as? UserHomeChildFragment ?: return

        fragment.loadMore()
    }


    /**
     * Gives the list framework the layout to inflate and the click handler to attach.
     */
    class Creator(private val mItemInteract: OnClick? = null) :
        BaseCreator<UserHomeVO, OnClick>() {

        override fun setLayout(): Int = com.dalleza.haochang.R.layout.vh_user_home

        override fun setOnClick(): OnClick? {
            return mItemInteract
        }
    }
}
