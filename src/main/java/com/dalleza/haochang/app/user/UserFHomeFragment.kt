/*
 * Shows a profile page with store statistics for a logged-in account, built from Android views
 * bound through the synthetic import of fragment_user_f_home. getIntentData reads the fragment
 * arguments. initView uses the parsed design config, so it only shows the header image if
 * getIntentData has already run. initData asks UserHomePresent for two loads only when a token is
 * stored in Hawk, and the presenter answers through the UserHomeView callbacks userHomeIndex and
 * businessFactoryIndex, which fill the text and image views. The click listeners open other
 * activities, many also logging a UMEventUtil event. Host screens can push updates through
 * setRedNum and updateUserInfo.
 */
package com.dalleza.haochang.app.user

import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.im.activity.ImHomeActivity
import com.dalleza.haochang.app.main.activity.PetListActivity
import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.haochang.app.main.bean.User
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuInquiryActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderListActivity
import com.dalleza.haochang.app.user.address.activity.AddressListActivity
import com.dalleza.haochang.app.user.setting.activity.SettingHomeActivity
import com.dalleza.haochang.app.user.user.activity.CollectListActivity
import com.dalleza.haochang.app.user.user.activity.CouponsActivity
import com.dalleza.haochang.app.user.user.activity.DataCenterActivity
import com.dalleza.haochang.app.user.user.activity.FastReplenishActivity
import com.dalleza.haochang.app.user.user.activity.GoodsManagerActivity
import com.dalleza.haochang.app.user.user.activity.InvitationCodeActivity
import com.dalleza.haochang.app.user.user.activity.UserHomeActivity
import com.dalleza.haochang.app.user.user.activity.UserTraceListActivity
import com.dalleza.haochang.app.user.user.activity.VideoLikeListActivity
import com.dalleza.haochang.app.user.user.activity.VideoManagerActivity
import com.dalleza.haochang.app.user.user.activity.WalletActivity
import com.dalleza.haochang.app.user.user.activity.WithdrawCashActivity
import com.dalleza.haochang.app.user.user.bean.FactoryHomeBean
import com.dalleza.haochang.app.user.user.present.UserHomePresent
import com.dalleza.haochang.app.user.user.view.UserHomeView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.fragment_user_f_home.*

class UserFHomeFragment : BaseFragment(), UserHomeView {

    // Starts as the "user_id" argument, or 0 when arguments or the key are missing; initData
    // overwrites it with the stored Hawk value whenever a token exists.
    private var user_id: Int = 0
    // Stays null when no "designBean" JSON argument was passed, and then initView skips the header
    // background.
    private var designBean: DesignBean? = null
    // Built with this fragment as its view, so results arrive back in userHomeIndex and
    // businessFactoryIndex.
    private val presenter = UserHomePresent(this)

    override fun getIntentData() {
        user_id = arguments?.getInt("user_id") ?: 0
        arguments?.getString("designBean")?.let {
            designBean = JsonUtil.json2Bean(it, DesignBean::class.java)
        }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        // A null at any step of this chain, from home_4 down to url, leaves img_bg1 untouched.
        designBean?.home_4?.header?.element?.image?.url?.let {
            GlideCornerUtil.getHttpCornerBitmap(myContext, it, img_bg1)
        }
    }

    override fun initData() {
        // Only load the home data when a user is logged in
        if (!Hawk.get<String>("token").isNullOrBlank()) {
            // The apply block stores the value it passes, so user_id and the request always agree:
            // with no "user_id" in Hawk, 0 is both sent and kept.
            presenter.userHomeIndex((Hawk.get<Int>("user_id") ?: 0).apply { user_id = this })
            presenter.businessFactoryIndex()
            LogUtil.e("user_id = " + Hawk.get<Any>("user_id"))
            LogUtil.e("factory_id = " + Hawk.get<Any>("factory_id"))
        }
    }

    // Stays empty until userHomeIndex runs, and btn_gczy reads it to decide whether to open the
    // detail page.
    private var main_trade = ""
    override fun userHomeIndex(bean: HomeIndexBean?) {
        main_trade = bean?.factory?.main_trade ?: ""
        GlideCornerUtil.setHttpImage(myContext, bean?.user?.avatar, avatar)
        // The name shown here comes from factory.company_name, while updateUserInfo later writes
        // the user's nickname into the same view.
        tv_user_name.text = bean?.factory?.company_name
        tv_gz.text = "关注 ${bean?.property?.follows ?: 0}"
        tv_fs.text = "粉丝 ${bean?.property?.fans ?: 0}"
    }

    override fun businessFactoryIndex(bean: FactoryHomeBean) {
        // A missing today block or amount falls back to the Double 0.00, which Kotlin prints as
        // "0.0", so the text reads "¥ 0.0".
        tv_price.text = "¥ ${bean.today?.order_amount ?: 0.00}"
        tv_zrcje.text = "昨日 ${bean.yestoday?.order_amount ?: 0.00}"
        tv_yssl.text = "${bean.today?.order_goods_count ?: 0}"
        tv_zryssl.text = "昨日 ${bean.yestoday?.order_goods_count ?: 0}"
        tv_cjl.text = "${bean.today?.order_count ?: 0}"
        tv_zrcjl.text = "昨日 ${bean.yestoday?.order_count ?: 0}"

        // The status1, status2, status4 and status8 counts line up with the order buttons in
        // initListener, which open OrderListActivity with 1, 2, 4 and 8.
        tv_dfk.text = "${bean.total?.status1 ?: 0}"
        tv_dfh.text = "${bean.total?.status2 ?: 0}"
        tv_dsh.text = "${bean.total?.status4 ?: 0}"
        tv_sh.text = "${bean.total?.status8 ?: 0}"
    }

    // Null and non-positive counts hide the badge. Counts from 1 to 99 are shown as they are, so 5
    // shows "5", and anything larger shows "99+", so 150 shows "99+". The safe-call operators mean
    // nothing happens if the view is not bound.
    fun setRedNum(num: Int?) {
        if ((num ?: 0) <= 0) {
            tv_unReadNum?.gone()
        } else {
            tv_unReadNum?.visible()
            tv_unReadNum?.text = if ((num ?: 0) <= 99) {
                num.toString()
            } else {
                "99+"
            }
        }
    }

    override fun initListener() {
        // btn_more and btn_sjzx do the same thing: both open DataCenterActivity and log the same
        // event.
        btn_more.setOnClickListener {
            DataCenterActivity.start(myContext)
            UMEventUtil.onEvent(myContext, "user_b_dataCenter", "我的-数据中心")
        }
        btn_order_dfk.setOnClickListener {
            OrderListActivity.start(myContext, "工厂", 1)
        }
        btn_order_dfh.setOnClickListener {
            OrderListActivity.start(myContext, "工厂", 2)
        }
        btn_order_dsh.setOnClickListener {
            OrderListActivity.start(myContext, "工厂", 4)
        }
        btn_order_sh.setOnClickListener {
            OrderListActivity.start(myContext, "工厂", 8)
        }
        btn_xxzx.setOnClickListener {
            ImHomeActivity.start(myContext)
        }
        // Only the cast that matches the hosting activity calls chooseAlbum; any other host makes
        // the tap do nothing.
        btn_fbsp.setOnClickListener {
            (myContext as? MainActivity)?.chooseAlbum()
            (myContext as? UserHomeActivity)?.chooseAlbum()
        }
        btn_spgl.setOnClickListener {
            GoodsManagerActivity.start(myContext)
            UMEventUtil.onEvent(myContext, "user_b_product", "我的-商家商品管理")
        }
        btn_ddgl.setOnClickListener {
            // Passes the "工厂" label with -1, while btn_wddd below calls the overload that takes
            // only -1.
            OrderListActivity.start(myContext, "工厂", -1)
            UMEventUtil.onEvent(myContext, "user_b_myOrder", "我的-商家我的订单")
        }
        btn_wdqb.setOnClickListener {
            WalletActivity.start(myContext)
        }
        btn_xxfb.setOnClickListener {
            PetListActivity.start(myContext)
        }
        btn_tx.setOnClickListener {
            // Withdrawal opens when no user_type is stored or it is anything other than 11; for 11
            // a toast is shown instead. The analytics event is logged in both cases.
            val userType = Hawk.get<Int>("user_type")
            if (userType == null || userType != 11) {
                WithdrawCashActivity.start(myContext)
            } else {
                toastShortCenter("当前子账号没有提现功能权限")
            }
            UMEventUtil.onEvent(myContext, "user_b_withdraw", "我的-提现")
        }
        btn_gczy.setOnClickListener {
            // Taps before userHomeIndex has delivered a non-empty main_trade are ignored; once it
            // has, a missing factory_id in Hawk is sent as 0.
            if (main_trade.isNotEmpty()) {
                ManuDetailActivity.start(myContext, Hawk.get<Int>("factory_id") ?: 0)
            }
        }
        btn_sjzx.setOnClickListener {
            DataCenterActivity.start(myContext)
            UMEventUtil.onEvent(myContext, "user_b_dataCenter", "我的-数据中心")
        }
        btn_shipgl.setOnClickListener {
            VideoManagerActivity.start(myContext)
        }
        btn_dzgl.setOnClickListener {
            // Passes 2 to AddressListActivity, whereas btn_shdz uses the overload without an
            // argument.
            AddressListActivity.start(myContext, 2)
        }
        btn_shdz.setOnClickListener {
            AddressListActivity.start(myContext)
            UMEventUtil.onEvent(myContext, "user_b_address", "我的-商家收件地址")
        }
        btn_kfzx.setOnClickListener {
            ImChatActivity.start(myContext, 900)
            UMEventUtil.onEvent(myContext, "user_b_customService", "我的-商家客服中心")
        }
        btn_wddd.setOnClickListener {
            OrderListActivity.start(myContext, -1)
            UMEventUtil.onEvent(myContext, "user_myOrder", "我的-我的订单")
        }
        btn_xqd.setOnClickListener {
            ManuInquiryActivity.start(myContext)
            UMEventUtil.onEvent(myContext, "user_b_requirements", "我的-商家需求单")
        }
        btn_ksbh.setOnClickListener {
            FastReplenishActivity.start(myContext)
            UMEventUtil.onEvent(myContext, "user_b_reorder", "我的-商家快速补货")
        }
        btn_kq.setOnClickListener {
            CouponsActivity.start(myContext)
            UMEventUtil.onEvent(myContext, "user_b_coupon", "我的-优惠券")
        }
        btn_scj.setOnClickListener {
            CollectListActivity.start(myContext)
            UMEventUtil.onEvent(myContext, "user_b_favorites", "我的-商家收藏夹")
        }
        btn_zj.setOnClickListener {
            UserTraceListActivity.start(myContext)
            UMEventUtil.onEvent(myContext, "user_b_trace", "我的-商家轨迹")
        }
        btn_xh.setOnClickListener {
            VideoLikeListActivity.start(myContext)
        }
        btn_yqm.setOnClickListener {
            InvitationCodeActivity.start(myContext)
        }
        btn_sz.setOnClickListener {
            SettingHomeActivity.start(myContext)
            UMEventUtil.onEvent(myContext, "user_b_setting", "我的-商家设置")
        }
    }

    override fun setLayout(): Int {
        // Must stay the layout named in the synthetic import, or the view references in this class
        // will not resolve.
        return R.layout.fragment_user_f_home
    }

    // Acts only when event.obj is a User; an event carrying any other type leaves the avatar and
    // name as they are.
    fun updateUserInfo(event: CommenEvent) {
        (event.obj as? User)?.let {
            GlideCornerUtil.setHttpImage(myContext, it.avatar, avatar)
            tv_user_name.text = it.nickname
        }
    }

}
