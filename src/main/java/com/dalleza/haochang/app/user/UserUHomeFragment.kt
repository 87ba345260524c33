/*
 * Builds the signed-in user's profile page from optional arguments, stored Hawk values and
 * presenter callbacks. getIntentData reads a user id and a JSON design config from the arguments,
 * and initView uses the config for the header image. initData starts three presenter requests, and
 * their results come back through walletUser, userHomeIndex and advertUser, which fill the
 * balance, profile, order badges and bottom banner. Click listeners open other screens and log
 * analytics events, while certification is first looked up and then routed in authenticationGet.
 * setRedNum and updateUserInfo are public, so other code can update the message badge and the
 * profile fields.
 */
package com.dalleza.haochang.app.user

import android.widget.ImageView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.im.activity.ImHomeActivity
import com.dalleza.haochang.app.main.activity.PetListActivity
import com.dalleza.haochang.app.main.bean.AdvertUserBean
import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.haochang.app.main.bean.User
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuInquiryActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderListActivity
import com.dalleza.haochang.app.user.address.activity.AddressListActivity
import com.dalleza.haochang.app.user.setting.activity.SettingHomeActivity
import com.dalleza.haochang.app.user.user.activity.AuthenticateActivity
import com.dalleza.haochang.app.user.user.activity.AuthenticatePreActivity
import com.dalleza.haochang.app.user.user.activity.AuthenticateResultActivity
import com.dalleza.haochang.app.user.user.activity.CollectListActivity
import com.dalleza.haochang.app.user.user.activity.CouponsActivity
import com.dalleza.haochang.app.user.user.activity.FastReplenishActivity
import com.dalleza.haochang.app.user.user.activity.InvitationCodeActivity
import com.dalleza.haochang.app.user.user.activity.TaskActivity
import com.dalleza.haochang.app.user.user.activity.UserEditeInfoActivity
import com.dalleza.haochang.app.user.user.activity.UserTraceListActivity
import com.dalleza.haochang.app.user.user.activity.VideoLikeListActivity
import com.dalleza.haochang.app.user.user.activity.WalletActivity
import com.dalleza.haochang.app.user.user.bean.AuthenticationBean
import com.dalleza.haochang.app.user.user.bean.Wallet
import com.dalleza.haochang.app.user.user.present.UserHomePresent
import com.dalleza.haochang.app.user.user.view.UserHomeView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBean
import com.dalleza.haochang.base.wedgit.wbanner.WBannerViewPager
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.fragment_user_u_home.*
import org.greenrobot.eventbus.EventBus

class UserUHomeFragment : BaseFragment(), UserHomeView {
    /**
     * Created together with the fragment and given this fragment as its view, so each request
     * result arrives through one of the overridden callbacks below.
     */
    private val presenter = UserHomePresent(this)
    /**
     * A value of 0 means no id was passed in, and initData then reads the stored id instead.
     */
    private var user_id = 0
    /**
     * Stays null when no "designBean" argument was given, and initView then loads no header image.
     */
    private var designBean: DesignBean? = null


    override fun getIntentData() {
        // Bundle.getInt returns 0 when the key is absent, and the elvis gives 0 when there are no
        // arguments at all.
        user_id = arguments?.getInt("user_id") ?: 0
        arguments?.let {
            val bean = it.getString("designBean")
            if (bean != null) {
                designBean = JsonUtil.json2Bean(bean, DesignBean::class.java)
            }
        }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        // The safe-call chain gives null if any level of the config is missing, so the background
        // keeps what the layout sets.
        val url = designBean?.home_4?.header?.element?.image?.url
        if (url != null) {
            GlideCornerUtil.getHttpCornerBitmap(
                getMyContext(),
                url,
                img_bg1
            )
        }
    }


    override fun initData() {
        val token: String? = Hawk.get("token")
        // When no token is stored, no request is made, and every view keeps the content it has in
        // the layout.
        if (!token.isNullOrBlank()) {
            if (user_id == 0) {
                // The stored id is used only when the arguments supplied none. A missing stored
                // value also gives 0, and that 0 is then sent to the presenter.
                user_id = Hawk.get<Int?>("user_id") ?: 0
            }
            // The three requests are started together, and each callback fills only its own views.
            presenter.userHomeIndex(user_id)
            presenter.advertUser()
            presenter.walletUser()
        }
    }


    override fun walletUser(bean: Wallet) {
        super.walletUser(bean)
        // A null remain shows "0.00" rather than an empty label.
        tv_qb.text = bean.remain ?: "0.00"

    }

    override fun userHomeIndex(bean: HomeIndexBean?) {
        // Falls back to 1 when the bean or its user is missing. The value is written to Hawk under
        // "user_type" on every call.
        val userType = bean?.user?.user_type ?: 1
        Hawk.put("user_type", userType)
        GlideCornerUtil.setHttpCornerImage(getMyContext(), bean?.user?.avatar, avatar)
        tv_user_name.text = bean?.user?.nickname
        // Both a null summary and an empty one show this prompt text in place of the summary.
        tv_jj.text = if (bean?.user?.summary.isNullOrEmpty()) "添加简介让世界更好滴认识你"
        else bean?.user?.summary
        /**
         * 更新订单Num
         */

        val num1: Int = bean?.order?.WAIT_PAY ?: 0
        // The same rule is repeated for all four order counters: a positive count shows the badge
        // with its number, so WAIT_PAY 3 shows "3", and a count of 0 or a missing count hides it.
        if (num1 > 0) {
            tv_unReadNum_dfk.visible()
            tv_unReadNum_dfk.text = num1.toString()
        } else {
            tv_unReadNum_dfk.gone()
        }
        val num2: Int = bean?.order?.WAIT_SEND ?: 0
        if (num2 > 0) {
            tv_unReadNum_dfh.visible()
            tv_unReadNum_dfh.text = num2.toString()
        } else {
            tv_unReadNum_dfh.gone()
        }
        val num3: Int = bean?.order?.WAIT_RECEIVE ?: 0
        if (num3 > 0) {
            tv_unReadNum_dsh.visible()
            tv_unReadNum_dsh.text = num3.toString()
        } else {
            tv_unReadNum_dsh.gone()
        }
        val num4: Int = bean?.order?.WAIT_REFUND ?: 0
        if (num4 > 0) {
            tv_unReadNum_tksh.visible()
            tv_unReadNum_tksh.text = num4.toString()
        } else {
            tv_unReadNum_tksh.gone()
        }

    }

    override fun advertUser(response: BaseBean<AdvertUserBean>) {
        // Covers both null data and an empty MYPAGE_BOTTOM list; in either case the banner is
        // hidden.
        if (!response.data?.MYPAGE_BOTTOM.isNullOrEmpty()) {
            wbanner.visible()
            response.data?.MYPAGE_BOTTOM?.let {
                wbanner.setIndicatesVisiable(false)
                // The presenter converts the advert entries into the WBannerBean items that the
                // banner shows.
                val wList = presenter.formatWBannerData(it)
                wbanner.setRadius(5)
                wbanner.setImageType(ImageView.ScaleType.FIT_XY)
                wbanner.setData(wList)
                wbanner.setOnImageClick(object : WBannerViewPager.OnClick {
                    override fun onImageClick(currentItem: Int, bannerBean: WBannerBean) {
                        if (bannerBean.scene == "h5") {
                            // The token is appended right after the advert's url, so that url must
                            // already end where a query parameter can start.
                            val url = bannerBean.url + "token=" + Hawk.get<String>("token")
                            MyWebViewActivity.start(getMyContext(), url)
                        } else {
                            // Any scene other than "h5" opens no page here; it only posts this
                            // event on the default EventBus for its subscribers.
                            EventBus.getDefault().post(CommenEvent("去首页"))
                        }
                    }
                })
            }
        } else {
            wbanner.gone()
        }
    }

    fun setRedNum(num: Int?) {
        // Elvis binds tighter than the comparison, so this reads as (num ?: 0) <= 0, and a null
        // count hides the badge.
        if (num ?: 0 <= 0) {
            // The safe calls make this a no-op when the view is not there, for example if the
            // method is called before the layout exists.
            tv_unReadNum?.gone()
        } else {
            tv_unReadNum?.visible()
            // Counts above 99 are capped, so 150 shows "99+" and 42 shows "42".
            tv_unReadNum?.text = if (num ?: 0 <= 99) num.toString() else "99+"
        }
    }

    override fun setLayout(): Int = R.layout.fragment_user_u_home


    override fun initListener() {
        brn_ckmx.setOnClickListener { WalletActivity.start(getMyContext()) }  //点击查看明细
        btn_bjzl.setOnClickListener {
            //编辑资料
            UserEditeInfoActivity.start(getMyContext())
            UMEventUtil.onEvent(getMyContext(), "user_edit", "我的-编辑资料")
        }
        btn_xx.setOnClickListener { ImHomeActivity.start(getMyContext()) }             //消息
        btn_sc.setOnClickListener {
            CollectListActivity.start(getMyContext())
            UMEventUtil.onEvent(getMyContext(), "user_favorites", "我的-收藏夹")
        }             //收藏
        btn_xh.setOnClickListener { VideoLikeListActivity.start(getMyContext()) }             //喜欢
        btn_zj.setOnClickListener {
            //足迹
            UserTraceListActivity.start(getMyContext())
            UMEventUtil.onEvent(getMyContext(), "user_trace", "我的-足迹")
        }             //足迹
        btn_yhq.setOnClickListener {
            CouponsActivity.start(getMyContext())
            UMEventUtil.onEvent(getMyContext(), "user_coupon", "我的-卡券")
        }             //优惠券
        // Each order button passes its own code to OrderListActivity, and -1 is used for the full
        // list.
        btn_ckqb.setOnClickListener { OrderListActivity.start(getMyContext(), -1) }   //全部订单
        btn_dfk.setOnClickListener { OrderListActivity.start(getMyContext(), 1) }             //代付款
        btn_dfh.setOnClickListener { OrderListActivity.start(getMyContext(), 2) }             //代发货
        btn_dsh.setOnClickListener { OrderListActivity.start(getMyContext(), 4) }             //待收货
        btn_tksh.setOnClickListener { OrderListActivity.start(getMyContext(), 8) }             //退款售后
        btn_xqd.setOnClickListener {
            ManuInquiryActivity.start(getMyContext())
            UMEventUtil.onEvent(getMyContext(), "user_requirements", "我的-需求单")
        }             //需求单
        btn_xxfb.setOnClickListener { PetListActivity.start(getMyContext()) }             //信息发布
        btn_ksbh.setOnClickListener {
            //快速补货
            FastReplenishActivity.start(getMyContext())
            UMEventUtil.onEvent(getMyContext(), "user_reorder", "我的-快速补货")
        }             //快速补货
        btn_shdz.setOnClickListener {
            AddressListActivity.start(getMyContext())
            UMEventUtil.onEvent(getMyContext(), "user_address", "我的-收货地址")
        }             //收货地址
        btn_rwzx.setOnClickListener { TaskActivity.start(getMyContext()) }             //任务中心
        btn_qyrz.setOnClickListener {
            //企业认证
            presenter.authenticationGet()
            UMEventUtil.onEvent(getMyContext(), "user_authentication", "我的-企业认证")
        }             //企业认证
        btn_kfzx.setOnClickListener {
            // The fixed 900 is passed straight to the chat screen.
            ImChatActivity.start(getMyContext(), 900)
            UMEventUtil.onEvent(getMyContext(), "user_customService", "我的-客服中心")
        }             //客服中心
        btn_yqm.setOnClickListener { InvitationCodeActivity.start(getMyContext()) }             //邀请码
        btn_sz.setOnClickListener {
            SettingHomeActivity.start(getMyContext())
            UMEventUtil.onEvent(getMyContext(), "user_setting", "我的-设置")
        }             //设置
    }


    override fun authenticationGet(bean: AuthenticationBean?) {
        // A missing bean or a missing user_id opens the pre-certification screen; otherwise the
        // bean is non-null in the branches below.
        if (bean?.user_id == null) {
            AuthenticatePreActivity.start(getMyContext())
        } else if (bean.is_pay == 0) {  //未支付
            AuthenticateActivity.start(getMyContext(), bean)
        } else {
            // Only statuses 0, 1 and 3 open the result screen, and only 3 also passes the bean;
            // any other status does nothing.
            when (bean.status) {
                0 -> AuthenticateResultActivity.start(getMyContext(), 0)
                1 -> AuthenticateResultActivity.start(getMyContext(), 1)
                3 -> AuthenticateResultActivity.start(getMyContext(), 3, bean)
            }
        }
    }

    /**
     * Only a User payload is handled, and any other obj type is ignored. Unlike userHomeIndex, an
     * empty summary is shown as it is, without the placeholder prompt.
     */
    fun updateUserInfo(event: CommenEvent) {
        when (event.obj) {
            is User -> {
                val user: User = event.obj as User
                GlideCornerUtil.setHttpCornerImage(getMyContext(), user.avatar, avatar)
                tv_user_name.text = user.nickname
                tv_jj.text = user.summary
            }
        }

    }
}
