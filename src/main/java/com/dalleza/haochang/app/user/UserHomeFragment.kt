/*
 * Shows one user's profile: a header with avatar, counts, a follow button, factory details and
 * tags, and a ViewPager of child list fragments kept in step with an XTabLayout. getIntentData
 * reads the profile id and initView wires the tag adapter, the pager and the tab listener.
 * initData then asks the presenter for the profile, and the userHomeIndex callback stores the
 * bean, fills the header and builds or relabels the tabs. The shared state is the bean, a fragment
 * list whose order matches the tab order, and the Hawk keys "user_id", "user_type" and "token".
 * Follow and block flags live on the bean and change through the follow() callback and EventBus
 * messages.
 */
package com.dalleza.haochang.app.user

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter2
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.general.wedgit.UserBlackDialog
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.user.user.activity.AuthenticateActivity
import com.dalleza.haochang.app.user.user.activity.AuthenticatePreActivity
import com.dalleza.haochang.app.user.user.activity.AuthenticateResultActivity
import com.dalleza.haochang.app.user.user.activity.UserUpLoadVideoActivity
import com.dalleza.haochang.app.user.user.bean.AuthenticationBean
import com.dalleza.haochang.app.user.user.present.UserHomePresent
import com.dalleza.haochang.app.user.user.view.UserHomeView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WLinearLayout
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.headerviewpagerlibrary.HeaderViewPager
import com.androidkun.xtablayout.XTabLayout
import com.hyphenate.easeui.widget.EaseImageView
import com.orhanobut.hawk.Hawk
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class UserHomeFragment : BaseFragment(), UserHomeView {
    /**
     * Stays 0 when no argument was passed; initData then replaces 0 with the stored logged-in id,
     * so the page shows the viewer's own profile.
     */
    private var user_id: Int = 0
    /**
     * Built once, from the first profile response, and shown only from shareBtnClick when the
     * viewer owns a type 10 or 11 account.
     */
    private var dialog: UserHomeDialog? = null
    override fun getIntentData() {
        // A missing arguments bundle and a missing key both give 0.
        user_id = arguments?.getInt("user_id", 0) ?: 0
    }

    override fun setLayout(): Int {
        return R.layout.fragment_user_home
    }

    override fun initView() {

        setRefreshonResume(true)
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        val tfl = requireView().findViewById<TagFlowLayout>(R.id.tag_flow_layout)
        val titles = mutableListOf<String>()
        // Starts on an empty list; setViews later swaps in the factory tags, so nothing is drawn
        // until the profile arrives.
        tfl.adapter = object : TagAdapter<String>(titles) {
            override fun getView(parent: FlowLayout?, position: Int, t: String): View {
                // The parent is passed but attachToRoot is false, so the view is not attached
                // here; the flow layout adds the returned view itself.
                val inflate = LayoutInflater.from(myContext)
                    .inflate(
                        R.layout.item_bq,
                        requireView().findViewById<TagFlowLayout>(R.id.tag_flow_layout),
                        false
                    )
                inflate.findViewById<TextView>(R.id.tv_bq)?.text = t
                return inflate
            }
        }

        // The fragment list is still empty at this point; initFragments fills it later and then
        // calls notifyDataSetChanged.
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter =
            ViewPageAdapter2(childFragmentManager, fragments)
        // Swiping a page moves the tab indicator; the tab listener below does the reverse, so the
        // two stay in step either way.
        requireView().findViewById<ViewPager>(R.id.viewPager)
            .addOnPageChangeListener(
                XTabLayout.TabLayoutOnPageChangeListener(
                    requireView().findViewById(
                        R.id.tab_layout
                    )
                )
            )
        // There are at most two child pages, so a limit of 2 keeps both alive instead of
        // rebuilding them on each switch.
        requireView().findViewById<ViewPager>(R.id.viewPager).setOffscreenPageLimit(2)

        requireView().findViewById<XTabLayout>(R.id.tab_layout)
            .setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: XTabLayout.Tab) {
                    requireView().findViewById<ViewPager>(R.id.viewPager)
                        .setCurrentItem(tab.position)

                    // Tabs and fragments are added in pairs in initFragments, so a tab's position
                    // is also its fragment's index in the list.
                    if (fragments.size > 0) {
                        requireView().findViewById<HeaderViewPager>(R.id.scrollableLayout)
                            .setCurrentScrollableContainer(fragments[tab.position] as? UserHomeChildFragment)
                    }

                    // Read after setCurrentItem, so this is the page for the tab just chosen; as?
                    // gives null for anything that is not a child list.
                    val selectedFragment = fragments.get2(
                        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem
                    ) as? UserHomeChildFragment

                    // The analytics depend on who is looking. A type 1 viewer on their own page
                    // logs the like or product tab; a type 1 viewer on another page logs the goods
                    // or works tab; any other viewer logs only the works tab of their own page.
                    if (Hawk.get<Int?>("user_type") == 1 && user_id == Hawk.get<Int?>("user_id")) {
                        if (selectedFragment?.type == UserHomeChildFragment.TYPE_XH) {
                            UMEventUtil.onEvent(myContext, "user_favoritesTab", "我的-喜欢Tab")
                        }
                        if (selectedFragment?.type == UserHomeChildFragment.TYPE_SP) {
                            UMEventUtil.onEvent(myContext, "user_productTab", "我的-产品Tab")
                        }
                        return
                    }

                    if (Hawk.get<Int?>("user_type") == 1) {
                        if (selectedFragment?.type == UserHomeChildFragment.TYPE_SP) {
                            UMEventUtil.onEvent(myContext, "userHome_itemTab", "他的主页-商品Tab")
                        } else if (selectedFragment?.type == UserHomeChildFragment.TYPE_ZP) {
                            UMEventUtil.onEvent(myContext, "userHome_videoTab", "他的主页-作品Tab")
                        }
                        return
                    } else {
                        if (user_id == Hawk.get<Int?>("user_id")) {
                            if (selectedFragment?.type == UserHomeChildFragment.TYPE_ZP) {
                                UMEventUtil.onEvent(myContext, "user_b_videoTab", "我的-作品Tab")
                            }
                        }
                        return
                    }
                }

                override fun onTabReselected(tab: XTabLayout.Tab) {
                }

                override fun onTabUnselected(tab: XTabLayout.Tab) {
                }
            })
    }

    override fun initData() {
        // A 0 id falls back to the logged-in user, with 0 again when nothing is stored.
        if (user_id == 0) {
            user_id = Hawk.get("user_id", 0)
        }
        // Without a token no request is made and the page keeps its empty layout.
        if (Hawk.get<String>("token", "").isNotEmpty()) {
            presenter.userHomeIndex(user_id)
        }
    }

    /**
     * Presenter callback for the profile request; a null bean leaves the page and the stored state
     * unchanged.
     */
    override fun userHomeIndex(bean: HomeIndexBean?) {
        bean?.also {
            this.bean = bean
            val type = it.user?.user_type ?: 1
            // Only the logged-in user's own profile updates "user_type", using 1 when the user is
            // missing. The tab analytics in initView read this key back, so they follow the
            // viewer's own type.
            if (user_id == Hawk.get<Int?>("user_id")) {
                Hawk.put("user_type", type)
            }
            setViews(bean)
            // Later refreshes do not rebuild the dialog, so it keeps the bean from the first
            // response.
            if (dialog == null) {
                dialog = UserHomeDialog(myContext, bean)
                dialog?.create()
            }
        }
    }

    /**
     * The latest profile. It is null until the first response, so the click handlers fall back to
     * id 0 and the null checks skip the rest.
     */
    private var bean: HomeIndexBean? = null
    private fun setViews(it: HomeIndexBean) {
        GlideCornerUtil.setHttpCornerImage(
            myContext,
            it.user?.avatar,
            requireView().findViewById<EaseImageView>(R.id.avatar)
        )
        requireView().findViewById<TextView>(R.id.tv_user_name).text = it.user?.nickname
        requireView().findViewById<TextView>(R.id.tv_jj).text = it.user?.summary
        // Each count defaults to 0 when the counts object or the field is missing, e.g. order_num
        // 35 shows "35件".
        requireView().findViewById<TextView>(R.id.tv_xsl).text = "${it.sub_ccount?.order_num ?: 0}件"
        requireView().findViewById<TextView>(R.id.tv_yskh).text = "${it.sub_ccount?.consult_num ?: 0}人"
        requireView().findViewById<TextView>(R.id.tv_xyl).text = "${it.sub_ccount?.consult_ratio ?: 0}%"
        requireView().findViewById<TextView>(R.id.tv_htk).text = "${it.sub_ccount?.visit_num ?: 0}"
        requireView().findViewById<WTextView>(R.id.btn_qxgz).text =
            if (it.has_follow == 1) "已关注" else "关注"
        requireView().findViewById<TextView>(R.id.tvFactoryName).text = it.factory?.company_name
        requireView().findViewById<TextView>(R.id.tv_zy).text = "主营:${it.factory?.main_trade}"

        // Adds the tabs on the first response and only relabels them later; the pager is then told
        // that its list may have grown.
        initFragments()
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter?.notifyDataSetChanged()
        (fragments.get2(0) as? UserHomeChildFragment)?.user_id = it.user?.user_id
        (fragments.get2(1) as? UserHomeChildFragment)?.user_id = it.user?.user_id
        //标签
        if (it.factory?.tag.isNullOrEmpty()) {
            // A null or empty tag list hides the whole flow layout; the else branch makes it
            // visible again on a later refresh.
            requireView().findViewById<TagFlowLayout>(R.id.tag_flow_layout).gone()
        } else {
            requireView().findViewById<TagFlowLayout>(R.id.tag_flow_layout).visible()
            // Replaces the adapter's empty list with the factory tags.
            requireView().findViewById<TagFlowLayout>(R.id.tag_flow_layout).adapter
                .setmTagDatas(it.factory?.tag)
        }
    }

    /**
     * The order is the tab order. It only grows, and at most one goods and one works fragment are
     * ever added.
     */
    private val fragments = mutableListOf<Fragment>()
    //初始化
    private fun initFragments() {
        //商品tab

        var tag = fragments.firstOrNull { it is UserHomeChildFragment && it.type == UserHomeChildFragment.TYPE_SP }

        // No goods fragment yet: add the tab and its page together. With goods_num 12 the label
        // reads "商品 12"; a missing count gives "商品 0".
        if (tag == null) {
            //初始化tab
            requireView().findViewById<XTabLayout>(R.id.tab_layout).addTab(
                (requireView().findViewById<XTabLayout>(R.id.tab_layout).newTab())
                    .setText("商品 ${bean?.property?.goods_num ?: 0}")
            )
            //初始化Fragment
            val goodsFragment = UserHomeChildFragment()
            // Only the goods page gets the factory id; the works page below is built from the type
            // and the user id alone.
            goodsFragment.arguments = UserHomeChildFragment.createBundle(
                UserHomeChildFragment.TYPE_SP,
                user_id,
                bean?.factory?.factory_id
            )
            fragments.add(goodsFragment)
        } else {
            //更新tab
            val indexOf = fragments.indexOf(tag)
            // The fragment's index doubles as its tab position, so the existing tab gets the new
            // count without a duplicate.
            requireView().findViewById<XTabLayout>(R.id.tab_layout).getTabAt(indexOf)?.setText("商品 ${bean?.property?.goods_num ?: 0}")
            //Fragment不处理
        }

        //作品tab
        tag = fragments.firstOrNull { it is UserHomeChildFragment && it.type == UserHomeChildFragment.TYPE_ZP }
        // Same add-or-relabel step as the goods tab, using video_num, so works always comes second
        // on the first build.
        if (tag == null) {
            //初始化tab
            requireView().findViewById<XTabLayout>(R.id.tab_layout).addTab(
                (requireView().findViewById<XTabLayout>(R.id.tab_layout).newTab())
                    .setText("作品 ${bean?.property?.video_num ?: 0}")
            )
            //初始化Fragment
            val worksFragment = UserHomeChildFragment()
            worksFragment.arguments = UserHomeChildFragment.createBundle(
                UserHomeChildFragment.TYPE_ZP,
                user_id
            )
            fragments.add(worksFragment)
        } else {
            //更新tab
            val indexOf = fragments.indexOf(tag)
            requireView().findViewById<XTabLayout>(R.id.tab_layout).getTabAt(indexOf)?.setText("作品 ${bean?.property?.video_num ?: 0}")
            //Fragment不处理
        }

        // The header scroll follows the first page by default until a tab is selected.
        if (fragments.size > 0) {
            requireView().findViewById<HeaderViewPager>(R.id.scrollableLayout)
                .setCurrentScrollableContainer(fragments[0] as? UserHomeChildFragment)
        }
    }

    /**
     * Presenter callback after a follow request. It flips the local flag and the button text
     * instead of reading a new state, then posts the bean so other screens can update their follow
     * buttons.
     */
    override fun follow() {
        if (bean?.has_follow == 1) {
            bean?.has_follow = 0
            requireView().findViewById<WTextView>(R.id.btn_qxgz).setText("关注")
        } else {
            bean?.has_follow = 1
            requireView().findViewById<WTextView>(R.id.btn_qxgz).setText("已关注")
        }
        EventBus.getDefault().post(CommenEvent("用户主页关注，更新首页视频的关注按钮", bean))
    }

    //type 0=商品 1=作品 2=喜欢
    //num +1 -1
    fun setTag(type: Int, num: Int) {
        // Adds a change to a tab's count. The prefix is stripped and the rest parsed: "商品 12" with
        // num -1 becomes "商品 11". An empty label leaves the tab as it is.
        val f = fragments.firstOrNull { it is UserHomeChildFragment && it.type == type }
        var index = fragments.indexOfFirst { it == f }
        var text = requireView().findViewById<XTabLayout>(R.id.tab_layout).getTabAt(index)?.text ?: ""
        text = text
            .toString()
            .replace("喜欢 ", "")
            .replace("商品 ", "")
            .replace("作品 ", "")

        if( "$text".isNotEmpty()) {
            var textInt = text.toString().toInt()
            textInt += num

            requireView().findViewById<XTabLayout>(R.id.tab_layout).getTabAt(index)?.setText(
                when (type) {
                    UserHomeChildFragment.TYPE_SP -> {
                        "商品 $textInt"
                    }
                    UserHomeChildFragment.TYPE_ZP -> {
                        "作品 $textInt"
                    }
                    UserHomeChildFragment.TYPE_XH -> {
                        "喜欢 $textInt"
                    }
                    else -> {
                        ""
                    }
                }
            )
        }
    }
    /**
     * Sets the tab to an absolute count rather than a change: type TYPE_ZP with num 7 gives "作品
     * 7". A type with no matching label clears the text.
     */
    fun setTag2(type: Int, num: Int) {
        val f = fragments.firstOrNull { it is UserHomeChildFragment && it.type == type }
        var index = fragments.indexOfFirst { it == f }
        var tab = requireView().findViewById<XTabLayout>(R.id.tab_layout)?.getTabAt(index)

        tab?.setText(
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
        requireView().findViewById<ImageView>(R.id.btn_back1).setOnClickListener {
            // Back presses are logged only when the page belongs to someone else.
            if (user_id != Hawk.get<Int?>("user_id")) {
                UMEventUtil.onEvent(myContext, "userHome_back", "他的主页-返回")
            }

            finishActivity()
        }
        requireView().findViewById<ImageView>(R.id.btn_share1).setOnClickListener {
            shareBtnClick()
        }
        requireView().findViewById<WLinearLayout>(R.id.ll_factory).setOnClickListener {
            // The factory and chat screens get id 0 while no profile has loaded.
            ManuDetailActivity.start(myContext, bean?.factory?.factory_id ?: 0)
        }
        requireView().findViewById<WTextView>(R.id.btn_zxzx).setOnClickListener {
            ImChatActivity.start(myContext, bean?.factory?.factory_id ?: 0)
            UMEventUtil.onEvent(myContext, "userHome_chat", "他的主页-在线咨询")
        }
        requireView().findViewById<WTextView>(R.id.btn_qxgz).setOnClickListener {
            // The result comes back through follow(), which flips the button.
            presenter.follow(user_id)
        }
    }

    /**
     * Routes by verification state. A null bean or a null user_id opens the start screen, is_pay 0
     * opens the form, and once paid the status picks the result screen. Status 2 and any other
     * value open nothing.
     */
    override fun authenticationGet(ob: AuthenticationBean?) {
        ob?.also {
            if (it.user_id == null) {//还没提交认证
                AuthenticatePreActivity.start(myContext)
            } else {
                if (it.is_pay == 0) {
                    AuthenticateActivity.start(myContext, ob)
                } else {
                    when (it.status) {
                        0 -> {//待审核
                            AuthenticateResultActivity.start(myContext, 0)
                        }
                        1 -> {//通过审核
                            AuthenticateResultActivity.start(myContext, 1)
                        }
                        2 -> {//未通过审核
                        }
                        3 -> {//重新上传
                            AuthenticateResultActivity.start(myContext, 3, ob)
                        }
                    }
                }
            }
        } ?: let {
            AuthenticatePreActivity.start(myContext)
        }
    }

    /**
     * Created with the fragment itself as its view, so its results arrive in the overridden
     * callbacks above.
     */
    private val presenter = UserHomePresent(this)

    /**
     * Only user types 1, 10 and 11 do anything. A type 1 profile opens the block dialog unless it
     * is the viewer's own. A type 10 or 11 profile shows the owner dialog to its owner and the
     * block dialog to anyone else.
     */
    private fun shareBtnClick() {
        if (user_id != Hawk.get<Int?>("user_id")) {
            UMEventUtil.onEvent(myContext, "userHome_options", "他的主页-更多")
        }

        when (bean?.user?.user_type) {
            1 -> {
                if (bean?.user?.user_id != Hawk.get<Int?>("user_id")) {
                    userBlack()
                }
            }
            10, 11 -> {
                if (bean?.user?.user_id == Hawk.get<Int?>("user_id")) {
                    // The dialog is still null before the first response, and a dialog already
                    // showing is not shown again.
                    if (dialog != null && (dialog?.isShowing == false)) {
                        dialog?.show()
                    }
                } else {
                    userBlack()
                }
            }
        }
    }

    /**
     * Opens the upload screen for a chosen file path with the profile's factory id, or 0 before
     * any profile has loaded.
     */
    fun startVideoPost(path: String) {
        UserUpLoadVideoActivity.start(myContext, path, bean?.factory?.factory_id ?: 0)
    }

    /**
     * A new dialog is built on each tap, so it always gets the current has_black flag, which
     * onCommonEvent keeps up to date.
     */
    private fun userBlack() {
        val dialog =
            UserBlackDialog(myContext, bean?.user?.user_id ?: 0, UserBlackDialog.TYPE_LH, bean?.has_black,
                object : UserBlackDialog.OnUMEventClick {
                    override fun onUMEventOkClick() {
                        UMEventUtil.onEvent(myContext, "userHome_options_balckL", "他的主页-更多-拉黑")
                    }

                    override fun onUMEventCancelClick() {
                        UMEventUtil.onEvent(myContext, "userHome_options_cancel", "他的主页-更多-取消")
                    }
                })
        dialog.create()
        dialog.show()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    /**
     * Matches exact message texts: block success sets has_black to 1, unblock sets it to 0, and
     * any other message is ignored.
     */
    @Subscribe
    public fun onCommonEvent(event: CommenEvent) {
        when {
            event.msg == "拉黑成功" -> {
                bean?.has_black = 1
            }
            event.msg == "取消拉黑" -> {
                bean?.has_black = 0
            }
        }
    }

}
