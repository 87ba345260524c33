/*
 * Fills a user home page from two presenter requests, and decides where each of its buttons leads.
 * initData asks MineHomeUserPresenter for page data and authentication status, but only while a
 * token is stored in Hawk. The presenter answers through userHomeMypage and authenticationGet.
 * userHomeMypage writes nickname and avatar into Hawk and binds the counters. authenticationGet
 * keeps the result in bean and switches the layout. Click handlers read bean at click time, so a
 * click before authenticationGet has run is handled as if there is no user_id.
 */
package com.zalvolio.haochang.app.user

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hyphenate.easeui.widget.EaseImageView
import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.im.activity.ImChatActivity
import com.zalvolio.haochang.app.manufacturer.order.activity.OrderAfterSaleListActivity
import com.zalvolio.haochang.app.manufacturer.order.activity.OrderListActivity
import com.zalvolio.haochang.app.user.address.activity.AddressListActivity
import com.zalvolio.haochang.app.user.setting.activity.SettingHomeActivity
import com.zalvolio.haochang.app.user.user.activity.AuthenticateActivity
import com.zalvolio.haochang.app.user.user.activity.AuthenticatePreActivity
import com.zalvolio.haochang.app.user.user.activity.AuthenticateResultActivity
import com.zalvolio.haochang.app.user.user.activity.CollectListActivity
import com.zalvolio.haochang.app.user.user.activity.FastReplenishActivity
import com.zalvolio.haochang.app.user.user.activity.UserEditeInfoActivity
import com.zalvolio.haochang.app.user.user.activity.UserHomeActivity
import com.zalvolio.haochang.app.user.user.activity.UserTraceListActivity
import com.zalvolio.haochang.app.user.user.bean.AuthenticationBean
import com.zalvolio.haochang.app.user.user.bean.UserHomeMypageBean
import com.zalvolio.haochang.app.user.user.present.MineHomeUserPresenter
import com.zalvolio.haochang.app.user.user.view.MineHomeUserView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar

@Deprecated("已弃用")
class MineHomeUserFragment(val onClick: OnClick? = null) : BaseFragment(), MineHomeUserView {
    /**
     * The presenter gets this fragment as its view, so its results come back through the two
     * override methods below.
     */
    private val presenter = MineHomeUserPresenter(this)
    /**
     * Holds the last authentication result. It stays null until authenticationGet runs, and it is
     * null again if that call delivered null.
     */
    private var bean: AuthenticationBean? = null
    override fun setLayout(): Int {
        return R.layout.user_fragment_mine_home_user
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        setRefreshonResume(true)
    }

    override fun initData() {
        // With no token, or a blank one, no request is made, so bean and the bound views keep
        // whatever they held before.
        val token: String? = Hawk.get("token")
        if (!token.isNullOrBlank()) {
            presenter.userHomeMypage()
            presenter.authenticationGet()
        }
    }

    override fun initListener() {
        // The route is chosen from bean. With no user_id, including a null bean, it goes to
        // AuthenticatePreActivity. With is_pay 0 it goes to AuthenticateActivity with the data.
        // Otherwise the status decides. For example, is_pay=1 and status=3 opens the result screen
        // with the data, while status 0 or 1 opens it with that number only. Any other status does
        // nothing.
        view?.findViewById<TextView>(R.id.btn_rz)!!.setOnClickListener {
            val data = bean
            if (data?.user_id != null) {
                if (data.is_pay != 0) {
                    when (data.status) {
                        0 -> {
                            AuthenticateResultActivity.start(myContext, 0)
                        }
                        1 -> {
                            AuthenticateResultActivity.start(myContext, 1)
                        }
                        2 -> {
                            // onClick is optional, so with null this click has no effect. The host
                            // decides what replace shows.
                            onClick?.replace()
                        }
                        3 -> {
                            AuthenticateResultActivity.start(myContext, 3, data)
                        }
                    }
                } else {
                    AuthenticateActivity.start(myContext, data)
                }
            } else {
                AuthenticatePreActivity.start(myContext)
            }
        }
        // Only status 2 opens the user home. It uses the user_id string stored in Hawk, converted
        // with toInt.
        view?.findViewById<EaseImageView>(R.id.img_avatar)!!.setOnClickListener {
            if (bean?.status == 2) {
                UserHomeActivity.start(
                    myContext,
                    Hawk.get<String>("user_id").toInt()
                )
            }
        }
        view?.findViewById<TextView>(R.id.btn_bjzl)!!.setOnClickListener {
            UserEditeInfoActivity.start(myContext)
        }
        view?.findViewById<LinearLayout>(R.id.btn_scj)!!.setOnClickListener {
            CollectListActivity.start(myContext)
        }
        view?.findViewById<LinearLayout>(R.id.btn_zj)!!.setOnClickListener {
            UserTraceListActivity.start(myContext)
        }
        view?.findViewById<LinearLayout>(R.id.btn_gys)!!.setOnClickListener {

        }
        // Each order button passes its own integer to OrderListActivity: -1 here, then 1, 2 and 4
        // below.
        view?.findViewById<TextView>(R.id.brn_qbdd)!!.setOnClickListener {
            OrderListActivity.start(myContext, -1)
        }
        view?.findViewById<TextView>(R.id.btn_dfk)!!.setOnClickListener {
            OrderListActivity.start(myContext, 1)
        }

        view?.findViewById<TextView>(R.id.btn_dfh)!!.setOnClickListener {
            OrderListActivity.start(myContext, 2)
        }
        view?.findViewById<TextView>(R.id.btn_dsh)!!.setOnClickListener {
            OrderListActivity.start(myContext, 4)
        }
        view?.findViewById<TextView>(R.id.btn_tksh)!!.setOnClickListener {
            OrderAfterSaleListActivity.start(myContext)
        }
        view?.findViewById<TextView>(R.id.tv_shdz)!!.setOnClickListener {
            AddressListActivity.start(myContext)
        }
        view?.findViewById<TextView>(R.id.tv_sz)!!.setOnClickListener {
            SettingHomeActivity.start(myContext)
        }
        view?.findViewById<TextView>(R.id.tv_ksbh)!!.setOnClickListener {
            FastReplenishActivity.start(myContext)
        }
        view?.findViewById<TextView>(R.id.tv_kfzx)!!.setOnClickListener {
            // -1 is passed as the chat argument.
            ImChatActivity.start(myContext, -1)
        }
        view?.findViewById<LinearLayout>(R.id.btn_hb)!!.setOnClickListener {
            toastShortCenter("暂未开放")
        }
    }

    /**
     * Nickname and avatar fall back to "" before they are stored, so later Hawk readers get a
     * non-null string. Counts that arrive null are shown as 0.
     */
    override fun userHomeMypage(bean: UserHomeMypageBean) {
        Hawk.put("nickname", bean.user?.nickname ?: "")
        Hawk.put("avatar", bean.user?.avatar ?: "")
        GlideCornerUtil.setHttpCornerImage(myContext, bean.user?.avatar, view?.findViewById<ImageView>(R.id.img_avatar)!!)
        view?.findViewById<TextView>(R.id.tv_name)!!.text = bean.user?.nickname
        view?.findViewById<TextView>(R.id.tv_scj)!!.text = (bean.collect ?: 0).toString()
        view?.findViewById<TextView>(R.id.tv_zj)!!.text = (bean.trace ?: 0).toString()
        view?.findViewById<TextView>(R.id.tv_gys)!!.text = (bean.factory ?: 0).toString()
    }

    /**
     * Status 2 is the only value that hides btn_bjzl and shows ll_yrz. A null bean or any other
     * status does the reverse, and the btn_rz label follows the same test.
     */
    override fun authenticationGet(bean: AuthenticationBean?) {
        this.bean = bean
        if (bean?.status != 2) {
            view?.findViewById<TextView>(R.id.btn_bjzl)!!.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.ll_yrz)!!.visibility = View.GONE
        } else {
            view?.findViewById<TextView>(R.id.btn_bjzl)!!.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.ll_yrz)!!.visibility = View.VISIBLE
        }
        view?.findViewById<TextView>(R.id.btn_rz)!!.text = if (bean?.status != 2) "我要认证" else "进入工厂"
    }

    /**
     * Each time the page becomes visible, initData runs again, so both requests can be sent again
     * and bean is refreshed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            initData()
        }
    }

    override fun getIntentData() {

    }

    /**
     * The host hook is called only from btn_rz, when the stored status is 2.
     */
    interface OnClick {
        fun replace()
    }
}
