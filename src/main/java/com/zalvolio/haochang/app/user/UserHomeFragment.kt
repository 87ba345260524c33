/*
 * Shows a user's profile page, with a header, counters, action buttons and a tabbed pager of child
 * lists. initData asks the presenter for the home index, and the presenter calls back into
 * userHomeIndex, follow and authenticationGet. setViews rebuilds the header and tabs only when the
 * user id or type differs from preBean. Tabs and entries of fragments are always appended
 * together, so a tab's position is also its fragment's index, and the tab listener, setTag and
 * setTag2 all rely on this. Click handlers act on a button's current label, which setViews and
 * follow write, and loginOutEvent clears every cached value so the next load starts fresh.
 */
package com.zalvolio.haochang.app.user

import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.androidkun.xtablayout.XTabLayout
import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.MainActivity
import com.zalvolio.haochang.app.general.adapter.ViewPageAdapter2
import com.zalvolio.haochang.app.general.event.CommonEvent
import com.zalvolio.haochang.app.general.wedgit.UserBlackDialog
import com.zalvolio.haochang.app.im.activity.ImChatActivity
import com.zalvolio.haochang.app.main.bean.HomeIndexBean
import com.zalvolio.haochang.app.manufacturer.manu.activity.ManuInquiryActivity
import com.zalvolio.haochang.app.manufacturer.order.activity.OrderListActivity
import com.zalvolio.haochang.app.user.address.activity.AddressListActivity
import com.zalvolio.haochang.app.user.setting.activity.SettingHomeActivity
import com.zalvolio.haochang.app.user.user.activity.AuthenticateActivity
import com.zalvolio.haochang.app.user.user.activity.AuthenticatePreActivity
import com.zalvolio.haochang.app.user.user.activity.AuthenticateResultActivity
import com.zalvolio.haochang.app.user.user.activity.CardsActivity
import com.zalvolio.haochang.app.user.user.activity.CollectListActivity
import com.zalvolio.haochang.app.user.user.activity.DataCenterActivity
import com.zalvolio.haochang.app.user.user.activity.FastReplenishActivity
import com.zalvolio.haochang.app.user.user.activity.FollowFansListActivity
import com.zalvolio.haochang.app.user.user.activity.UserEditeInfoActivity
import com.zalvolio.haochang.app.user.user.activity.UserHomeActivity
import com.zalvolio.haochang.app.user.user.activity.UserTraceListActivity
import com.zalvolio.haochang.app.user.user.activity.UserUpLoadVideoActivity
import com.zalvolio.haochang.app.user.user.bean.AuthenticationBean
import com.zalvolio.haochang.app.user.user.present.UserHomePresent
import com.zalvolio.haochang.app.user.user.view.UserHomeView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.dp2px
import com.zalvolio.haochang.base.util.get2
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.fragment_user_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 用户主页
 */
class UserHomeFragment : BaseFragment(), UserHomeView {
    /**
     * The presenter is given this fragment as its view, and its results arrive through the
     * overridden callbacks below.
     */
    private val presenter = UserHomePresent(this)

    /**
     * Zero means no user was chosen; initData then replaces it with the logged-in user's stored
     * id, so zero also means "own profile".
     */
    private var user_id = 0
    /**
     * bean is the latest response; preBean holds the previous one so setViews can tell whether a
     * full rebuild is needed.
     */
    private var bean: HomeIndexBean? = null
    private var preBean: HomeIndexBean? = null
    /**
     * The adapter holds this same list object, so additions here show in the pager only after
     * notifyDataSetChanged.
     */
    private val fragments: MutableList<Fragment> = ArrayList()


    override fun getIntentData() {
        // A missing argument gives 0, which initData turns into the logged-in user's id.
        user_id = arguments?.getInt("user_id", 0) ?: 0
    }

    override fun initView() {
        setRefreshonResume(true)
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        // Inside MainActivity both back buttons are hidden; in other hosts they finish the
        // activity (see initListener).
        if (myContext is MainActivity) {
            gone(btn_back1)
            gone(btn_back_user_home)
        }
        viewPager.adapter = ViewPageAdapter2(childFragmentManager, fragments)
        viewPager.addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(tab_layout))
        // At most three tabs are ever added, so with a limit of 2 every page stays loaded.
        viewPager.offscreenPageLimit = 2
        tab_layout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: XTabLayout.Tab) {

            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {

            }

            // The tab position indexes fragments directly, which holds because initFragments adds
            // each tab and its fragment in the same order; the size check only guards the empty
            // list.
            override fun onTabSelected(tab: XTabLayout.Tab) {
                viewPager.currentItem = tab.position
                if (fragments.size > 0)
                    scrollableLayout.currentScrollableContainer =
                        fragments[tab.position] as? UserHomeChildFragment
            }
        })
        // The background fades in as the header scrolls, e.g. currentY 150 of maxY 300 gives alpha
        // 0.5; the float division never throws, even when maxY is 0.
        scrollableLayout.setOnScrollListener { currentY, maxY -> bg.alpha = 1.0f * currentY / maxY }
    }

    override fun initData() {
        val token = Hawk.get<String>("token")
        // Nothing is requested without a non-blank stored token, so a logged-out page keeps
        // whatever views it had.
        if (token != null && !token.isBlank()) {
            if (user_id == 0) user_id = Hawk.get<String>("user_id")?.toInt() ?: 0
            // initData also runs from setUserVisibleHint, so this request repeats each time the
            // page becomes visible.
            presenter.userHomeIndex(user_id)
        }
    }

    override fun userHomeIndex(bean: HomeIndexBean?) {
        // A null response is ignored and the earlier views stay.
        if (bean != null) {
            this.bean = bean

            // A missing user type is treated as 1, an ordinary user. Only the logged-in user's own
            // profile caches it for other screens.
            val user_type = bean.user?.user_type ?: 1
            // Ids are compared as strings because Hawk stores the user id as a String.
            if (user_id.toString() == Hawk.get<String>("user_id")) {
                Hawk.put("user_type", user_type)
            }

            setViews(bean)
            // The dialog is built from the first response only; later loads reuse it until
            // loginOutEvent drops it.
            if (dialog == null) {
                dialog = UserHomeDialog(myContext, bean)
                dialog?.create()
            }

            // preBean is updated after setViews so that setViews compares against the previous
            // response, not this one.
            preBean = bean
        }
    }

    private fun setViews(homeIndex: HomeIndexBean) {
        // A rebuild happens on the first load or when the user's type or id changes; a reload of
        // the same user skips this block, so the counters and tab titles keep their earlier values
        // and only the avatar and child user ids are refreshed.
        if (preBean == null ||
            homeIndex.user?.user_type != preBean?.user?.user_type ||
            homeIndex.user?.user_id != preBean?.user?.user_id
        ) {
            // Any type other than 1, including a null type, takes this branch.
            if (homeIndex.user?.user_type != 1) {//非普通用户
                visible(btn_share1)
                visible(btn_share)

                // The share button uses icon_share1 on one's own profile and icon_share3 on anyone
                // else's.
                if (homeIndex.user?.user_id?.toString() == Hawk.get<String>("user_id")) {
                    btn_share1.setImageResource(R.drawable.icon_share1)
                    btn_share.setImageResource(R.drawable.icon_share1)
                } else {
                    btn_share1.setImageResource(R.drawable.icon_share3)
                    btn_share.setImageResource(R.drawable.icon_share3)
                }

                visible(ll_counts1)
                gone(ll_counts2)

                tv_xsl.text = "${homeIndex.sub_ccount?.order_num ?: 0}件"
                tv_xyl.text = "${homeIndex.sub_ccount?.consult_ratio ?: 0}%"
                tv_htk.text = "${homeIndex.sub_ccount?.visit_num ?: 0}"

                gone(ll_btns)

                // setFactoryInfo gets the field bean, which userHomeIndex has just set to this
                // same response; initFragments runs later in this branch, so on the first load the
                // list is still empty here.
                val fragment: UserHomeChildFragment? =
                    get2(fragments, 0) as? UserHomeChildFragment
                fragment?.setFactoryInfo(bean)

                // Here the button gets a fixed 100dp width so it sits beside btn_jgc; the
                // ordinary-user branch stretches it to full width because btn_jgc is hidden there.
                val url1 =
                    btn_qxgz.layoutParams.apply {
                        width = dp2px(myContext, 100f)
                        height = dp2px(myContext, 33f)
                    }
                btn_qxgz.layoutParams = url1
                visible(btn_jgc)

                // These labels are also the keys the click handlers in initListener switch on, so
                // both places must change together.
                if (TextUtils.equals(Hawk.get<String>("user_id"), user_id.toString())) {
                    btn_qxgz.text = "发布视频"
                    btn_jgc.text = "数据中心"
                } else {
                    // has_follow equal to 1 means already followed; any other value shows the
                    // follow prompt.
                    btn_qxgz.text = if (homeIndex.has_follow == 1) "已关注" else "+关注"
                    btn_jgc.text = "在线咨询"
                }

            } else {//普通用户
                if (homeIndex.user?.user_id?.toString() == Hawk.get<String>("user_id")) {
                    gone(btn_share1)
                    gone(btn_share)
                } else {
                    visible(btn_share1)
                    visible(btn_share)
                    btn_share1.setImageResource(R.drawable.icon_share3)
                    btn_share.setImageResource(R.drawable.icon_share3)
                }

                gone(ll_counts1)
                visible(ll_counts2)

                tv_gz2.text = "${homeIndex.property?.follow_num ?: 0}"
                tv_scj.text = "${homeIndex.property?.collect_num ?: 0}"
                tv_zj.text = "${homeIndex.property?.trace_num ?: 0}"

                visible(ll_btns)
                gone(btn_jgc)

                val url1 =
                    btn_qxgz.layoutParams.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = dp2px(myContext, 33f)
                    }
                btn_qxgz.layoutParams = url1
                btn_qxgz.text = "编辑资料"
            }

            tv_user_name.text = homeIndex.user?.nickname
            tv_content.text = homeIndex.user?.summary
            tv_company_name.text = homeIndex.user?.nickname
            // initFragments adds any missing tabs and retitles existing ones; the adapter is then
            // notified so the pager sees the grown list.
            initFragments()
            viewPager.adapter?.notifyDataSetChanged()
        }
        // The avatar is reloaded only when its URL changes; on the first load preBean is null, so
        // any non-null URL loads.
        if (homeIndex.user?.avatar != preBean?.user?.avatar) {
            GlideCornerUtil.setHttpCornerImage(
                myContext, homeIndex.user?.avatar,
                img_avatar
            )
        }

        (get2(fragments, 0) as? UserHomeChildFragment)?.setUser_id(homeIndex.user?.user_id)
        (get2(fragments, 1) as? UserHomeChildFragment)?.setUser_id(homeIndex.user?.user_id)
        (get2(fragments, 2) as? UserHomeChildFragment)?.setUser_id(homeIndex.user?.user_id)
    }

    private fun initFragments() {
        // Tabs are appended in a fixed order: goods and works for types 10 and 11, then likes only
        // on one's own profile. An own factory profile gets indexes 0, 1, 2, an own ordinary
        // profile gets just likes at 0, and another ordinary user gets no tabs.
        if (bean?.user?.user_type == 10 || bean?.user?.user_type == 11) {//工厂/商家
            // Each type is looked up first so repeat calls never duplicate a tab; an existing one
            // is only retitled with the new count.
            fragments.firstOrNull {
                (it as? UserHomeChildFragment)?.type == UserHomeChildFragment.TYPE_SP
            }.let {
                if (it == null) {
                    tab_layout.addTab(
                        tab_layout.newTab()
                            .setText("商品 ${bean?.property?.goods_num ?: 0}")
                    )
                    val fragment = UserHomeChildFragment()
                    // Only the goods list is given the factory id.
                    fragment.arguments = UserHomeChildFragment.createBundle(
                        UserHomeChildFragment.TYPE_SP,
                        user_id,
                        bean?.factory?.factory_id
                    )
                    fragments.add(fragment)
                } else {
                    fragments.indexOf(it).apply {
                        tab_layout.getTabAt(this)
                            ?.setText("商品 ${bean?.property?.goods_num ?: 0}")
                    }
                }

            }

            fragments.firstOrNull {
                (it as? UserHomeChildFragment)?.type == UserHomeChildFragment.TYPE_ZP
            }.let {
                if (it == null) {
                    tab_layout.addTab(
                        tab_layout.newTab()
                            .setText("作品 ${bean?.property?.video_num ?: 0}")
                    )
                    val fragment = UserHomeChildFragment()
                    fragment.arguments = UserHomeChildFragment.createBundle(UserHomeChildFragment.TYPE_ZP, user_id)
                    fragments.add(fragment)
                } else {
                    fragments.indexOf(it).apply {
                        tab_layout.getTabAt(this)
                            ?.setText("作品 ${bean?.property?.video_num ?: 0}")
                    }
                }
            }
        }

        // Uses the field user_id, which initData set to the stored id when none was passed.
        if (user_id.toString() == Hawk.get<String>("user_id")) {
            fragments.firstOrNull {
                (it as? UserHomeChildFragment)?.type == UserHomeChildFragment.TYPE_XH
            }.let {
                if (it == null) {
                    tab_layout.addTab(
                        tab_layout.newTab()
                            .setText("喜欢 ${bean?.property?.digg_video_num ?: 0}")
                    )
                    val fragment: UserHomeChildFragment = UserHomeChildFragment()
                    fragment.arguments = UserHomeChildFragment.createBundle(UserHomeChildFragment.TYPE_XH, user_id)
                    fragments.add(fragment)
                } else {
                    fragments.indexOf(it).apply {
                        tab_layout.getTabAt(this)
                            ?.setText("喜欢 ${bean?.property?.digg_video_num ?: 0}")
                    }
                }
            }
        }

        // Scrolling is reattached to the first page after the tabs are built.
        if (fragments.size > 0)
            scrollableLayout.currentScrollableContainer =
                fragments[0] as? UserHomeChildFragment
    }

    override fun follow() {
        // The label and has_follow are toggled locally, with no reload; the event carries the bean
        // so other screens can update their follow buttons.
        if (bean?.has_follow != 1) {
            bean?.has_follow = 1
            btn_qxgz.text = "已关注"
        } else {
            bean?.has_follow = 0
            btn_qxgz.text = "+关注"
        }
        EventBus.getDefault()
            .post(CommonEvent("用户主页关注，更新首页视频的关注按钮", bean))
    }

    /**
     * Adds num to the count already in the tab title; for example "作品 5" with num -1 becomes "作品
     * 4".
     */
    fun setTag(type: Int, num: Int) {
        val index = fragments.indexOf(
            fragments.firstOrNull {
                (it as? UserHomeChildFragment)?.type == type
            }
        )
        // Stripping all three prefixes lets one path read the count for any tab type; an empty
        // result leaves the title unchanged.
        val text = tab_layout.getTabAt(index)?.text?.toString()
            ?.replace("喜欢 ", "")
            ?.replace("商品 ", "")
            ?.replace("作品 ", "")
        if (!text.isNullOrEmpty()) {
            val res = text.toInt() + num
            tab_layout.getTabAt(index)
                ?.setText(
                    when (type) {
                        UserHomeChildFragment.TYPE_SP -> {
                            "商品 $res"
                        }
                        UserHomeChildFragment.TYPE_ZP -> {
                            "作品 $res"
                        }
                        UserHomeChildFragment.TYPE_XH -> {
                            "喜欢 $res"
                        }
                        else -> {
                            ""
                        }
                    }
                )
        }
    }

    /**
     * Unlike setTag, this replaces the count with num instead of adding to it.
     */
    fun setTag2(type: Int, num: Int) {
        val index = fragments.indexOf(
            fragments.firstOrNull {
                (it as? UserHomeChildFragment)?.type == type
            }
        )
        tab_layout.getTabAt(index)
            ?.setText(
                when (type) {
                    UserHomeChildFragment.TYPE_SP -> {
                        "商品 $num"
                    }
                    UserHomeChildFragment.TYPE_ZP -> {
                        "作品 $num"
                    }
                    UserHomeChildFragment.TYPE_XH -> {
                        "喜欢 $num"
                    }
                    else -> {
                        ""
                    }
                }
            )
    }

    override fun initListener() {
        btn_back_user_home.setOnClickListener { finishActivity() }
        btn_back1.setOnClickListener { finishActivity() }
        btn_share.setOnClickListener { shareBtnClick() }
        btn_share1.setOnClickListener { shareBtnClick() }
        btn_jgc.setOnClickListener {
            // Acts on the label that setViews wrote, not on the user type.
            when (btn_jgc.text) {
                "数据中心" -> DataCenterActivity.start(myContext)
                "在线咨询" -> ImChatActivity.start(myContext, bean?.factory?.factory_id ?: 0)
            }
        }

        btn_qxgz.setOnClickListener {
            // Both follow labels send the same request; follow() then flips the label when the
            // presenter calls back.
            when (btn_qxgz.text) {
                "编辑资料" -> UserEditeInfoActivity.start(myContext)
                "发布视频" -> {
                    (myContext as? MainActivity)?.chooseAlbum()
                    (myContext as? UserHomeActivity)?.chooseAlbum()
                }
                "+关注" -> presenter.follow(user_id)
                "已关注" -> presenter.follow(user_id)
            }

        }

        btn_gz2.setOnClickListener { FollowFansListActivity.start(myContext, bean?.user?.nickname ?: "") }
        btn_scj.setOnClickListener { CollectListActivity.start(myContext) }
        btn_zj.setOnClickListener { UserTraceListActivity.start(myContext) }

        btn_wddd.setOnClickListener { OrderListActivity.start(myContext, -1) }
        btn_kq.setOnClickListener { CardsActivity.start(myContext) }
        btn_xqd.setOnClickListener { ManuInquiryActivity.start(myContext) }
        btn_ksbh.setOnClickListener { FastReplenishActivity.start(myContext) }
        btn_shdz.setOnClickListener { AddressListActivity.start(myContext) }
        btn_kfzx.setOnClickListener { ImChatActivity.start(myContext, 900) }
        btn_sz.setOnClickListener { SettingHomeActivity.start(myContext) }
        btn_qyrz.setOnClickListener { presenter.authenticationGet() }
    }

    override fun authenticationGet(bean: AuthenticationBean?) {
        // Without a user_id the pre-authentication screen opens, an unpaid record opens the
        // authentication form, and otherwise status 0, 1 or 3 picks the result screen; any other
        // status opens nothing.
        if (bean?.user_id == null) AuthenticatePreActivity.start(myContext)
        else {
            if (bean.is_pay() == 0) AuthenticateActivity.start(myContext, bean)
            else {
                when (bean.status) {
                    0 -> AuthenticateResultActivity.start(myContext, 0)
                    1 -> AuthenticateResultActivity.start(myContext, 1)
                    3 -> AuthenticateResultActivity.start(myContext, 3, bean)
                }
            }
        }
    }

    /**
     * Built once in userHomeIndex and shown from shareBtnClick.
     */
    private var dialog: UserHomeDialog? = null
    private fun shareBtnClick() {
        // On another user's profile of type 1, 10 or 11 the share button opens the block dialog;
        // on one's own factory or merchant profile it shows the profile dialog, and other cases do
        // nothing.
        if (bean?.user?.user_type == 1) {//普通用户
            if ("${bean?.user?.user_id}" != Hawk.get<String>("user_id"))
                userBlack()
        } else if (bean?.user?.user_type == 10 || bean?.user?.user_type == 11) {//工厂/商家
            if ("${bean?.user?.user_id}" != Hawk.get<String>("user_id"))
                userBlack()
            else {
                if (dialog != null && !dialog!!.isShowing)
                    dialog?.show()
            }
        }
    }

    fun startVideoPost(path: String) {
        // A missing factory gives factory id 0.
        UserUpLoadVideoActivity.start(myContext, path, bean?.factory?.factory_id ?: 0)
    }

    private fun userBlack() {
        // A new dialog is made on each click and given the current has_black, which onCommonEvent
        // keeps up to date.
        val dialog = UserBlackDialog(
            myContext,
            bean?.user?.user_id ?: 0, 1,
            bean?.has_black
        )
        dialog.create()
        dialog.show()
    }

    @Subscribe
    fun onCommonEvent(event: CommonEvent) {
        // Events are matched only by their message text; any other message is ignored.
        when (event.msg) {
            "拉黑成功" -> {
                bean?.has_black = 1
            }
            "取消拉黑" -> {
                bean?.has_black = 0
            }
        }
    }

    fun loginOutEvent() {
        // Clearing tabs, fragments, beans and user_id returns the page to its never-loaded state,
        // so the next initData rebuilds everything from the stored id.
        fragments.clear()
        tab_layout.removeAllTabs()
        viewPager.removeAllViews()
        viewPager.adapter?.notifyDataSetChanged()

        bean = null
        preBean = null
        user_id = 0
        // The dialog is dropped so the next response builds a fresh one for the new user.
        dialog?.dismiss()
        dialog = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reloads every time the pager makes this page visible, which in turn may rebuild the
        // views when the user changed.
        if (isVisibleToUser) {
            initData()
        }
    }

    override fun setLayout(): Int {
        return R.layout.fragment_user_home
    }
}
