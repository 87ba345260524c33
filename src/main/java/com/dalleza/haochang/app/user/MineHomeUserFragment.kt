/*
 * Shows the signed-in user's profile counts and certification state, and sends taps to other
 * screens. When a token is stored, initData asks the presenter for the profile and the
 * certification record. The presenter answers through userHomeMypage and authenticationGet, which
 * fill the views. authenticationGet also keeps the record in bean, and the click handlers read
 * that field, so where the main button leads depends on the last record received. At status 2 the
 * host-supplied onClick lets this page ask its container to switch pages.
 */
package com.dalleza.haochang.app.user

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderAfterSaleListActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderListActivity
import com.dalleza.haochang.app.user.address.activity.AddressListActivity
import com.dalleza.haochang.app.user.setting.activity.SettingHomeActivity
import com.dalleza.haochang.app.user.user.activity.AuthenticateActivity
import com.dalleza.haochang.app.user.user.activity.AuthenticatePreActivity
import com.dalleza.haochang.app.user.user.activity.AuthenticateResultActivity
import com.dalleza.haochang.app.user.user.activity.CollectListActivity
import com.dalleza.haochang.app.user.user.activity.FastReplenishActivity
import com.dalleza.haochang.app.user.user.activity.UserEditeInfoActivity
import com.dalleza.haochang.app.user.user.activity.UserHomeActivity
import com.dalleza.haochang.app.user.user.activity.UserTraceListActivity
import com.dalleza.haochang.app.user.user.bean.AuthenticationBean
import com.dalleza.haochang.app.user.user.bean.UserHomeMypageBean
import com.dalleza.haochang.app.user.user.present.MineHomeUserPresenter
import com.dalleza.haochang.app.user.user.view.MineHomeUserView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.hyphenate.easeui.widget.EaseImageView
import com.orhanobut.hawk.Hawk

@Deprecated("已弃用")
class MineHomeUserFragment (val onClick: OnClick? = null) :BaseFragment(),MineHomeUserView{
    override fun setLayout(): Int {
        return R.layout.user_fragment_mine_home_user
    }

    /**
     * The presenter holds this fragment as its view, and its results come back through the
     * MineHomeUserView overrides below.
     */
    private val presenter=MineHomeUserPresenter(this)
    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        setRefreshonResume(true)
    }

    override fun initData() {
        val token: String? = Hawk.get("token")
        // With a null, empty or blank token nothing is requested, so the views and bean keep
        // whatever they held before.
        if(token.isNullOrBlank()){

        }else{
            presenter.userHomeMypage()
            presenter.authenticationGet()
        }

    }

    override fun userHomeMypage(bean: UserHomeMypageBean) {
        // A missing user is stored as empty strings, and the Hawk entries are written before any
        // view is touched.
        Hawk.put("nickname",bean.user?.nickname?:"")
        Hawk.put("avatar",bean.user?.avatar?:"")
        GlideCornerUtil.setHttpCornerImage(getMyContext(),bean.user?.avatar,requireView().findViewById(R.id.img_avatar))
        requireView().findViewById<TextView>(R.id.tv_name).text=bean.user?.nickname
        // A null count shows as 0. For example, collect = null gives the text "0".
        requireView().findViewById<TextView>(R.id.tv_scj).text=(bean.collect?:0).toString()
        requireView().findViewById<TextView>(R.id.tv_zj).text=(bean.trace?:0).toString()
        requireView().findViewById<TextView>(R.id.tv_gys).text=(bean.factory?:0).toString()

    }

    /**
     * The last certification record from the presenter. It stays null until the first reply, and
     * the handlers in initListener branch on it.
     */
    private var bean:AuthenticationBean?=null
    override fun authenticationGet(bean: AuthenticationBean?) {
        this.bean=bean
        // Status 2 hides the edit button and shows ll_yrz. Any other status, including a null
        // record, does the reverse.
        if (bean?.status==2){
            //审核通过了
            requireView().findViewById<TextView>(R.id.btn_bjzl).visibility=View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_yrz).visibility=View.VISIBLE
        }else{
            requireView().findViewById<TextView>(R.id.btn_bjzl).visibility=View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_yrz).visibility=View.GONE
        }
        // The label follows the same status test as the visibility above, so the two always agree
        // for one record.
        requireView().findViewById<TextView>(R.id.btn_rz).text=if (bean?.status==2){
            "进入工厂"
        }else{
            "我要认证"
        }
    }

    /**
     * Every lookup uses requireView(), so this must run after the view exists. The presenter
     * callbacks above have the same need.
     */
    override fun initListener() {
        requireView().findViewById<TextView>(R.id.btn_rz).setOnClickListener(){
            // bean?.user_id is null both when no record has arrived yet and when the record has no
            // user_id, and both cases open the pre-certification screen.
            if (bean?.user_id==null){
                AuthenticatePreActivity.start(getMyContext())
            }else{
                // With a user_id, is_pay equal to 0 reopens the form with the current bean,
                // whatever the status.
                if(bean?.is_pay==0){
                    AuthenticateActivity.start(getMyContext(),bean)
                }else{
                    // When is_pay is not 0, the status decides the target. Statuses 0, 1 and 3
                    // open the result screen with that status, and 3 also passes the record.
                    // Status 2 asks the host to switch pages. Any other value, null included, does
                    // nothing.
                    when (bean?.status) {
                        0 -> {
                            AuthenticateResultActivity.start(getMyContext(),0)
                        }
                        1 -> {
                            AuthenticateResultActivity.start(getMyContext(),1)
                        }
                        2 -> {
                            onClick?.replace()
                        }
                        3 -> {
                            AuthenticateResultActivity.start(getMyContext(),3,bean)
                        }
                    }
                }
            }
        }
        // Only a status-2 record makes the avatar open the user home, using the user_id stored in
        // Hawk.
        requireView().findViewById<EaseImageView>(R.id.img_avatar).setOnClickListener(){
            if (bean?.status==2) {
                UserHomeActivity.start(getMyContext(),Hawk.get("user_id"))
            }
        }
        requireView().findViewById<TextView>(R.id.btn_bjzl).setOnClickListener(){
            UserEditeInfoActivity.start(getMyContext())
        }
        requireView().findViewById<LinearLayout>(R.id.btn_scj).setOnClickListener(){
            CollectListActivity.start(getMyContext())
        }
        requireView().findViewById<LinearLayout>(R.id.btn_zj).setOnClickListener(){
            UserTraceListActivity.start(getMyContext())
        }
        requireView().findViewById<LinearLayout>(R.id.btn_gys).setOnClickListener(){

        }
        // The four order buttons open one list activity with different codes: -1 here, then 1, 2
        // and 4.
        requireView().findViewById<TextView>(R.id.brn_qbdd).setOnClickListener(){
            OrderListActivity.start(getMyContext(),-1)
        }
        requireView().findViewById<TextView>(R.id.btn_dfk).setOnClickListener(){
            OrderListActivity.start(getMyContext(),1)
        }
        requireView().findViewById<TextView>(R.id.btn_dfh).setOnClickListener(){
            OrderListActivity.start(getMyContext(),2)
        }
        requireView().findViewById<TextView>(R.id.btn_dsh).setOnClickListener(){
            OrderListActivity.start(getMyContext(),4)
        }
        requireView().findViewById<TextView>(R.id.btn_tksh).setOnClickListener(){
            OrderAfterSaleListActivity.start(getMyContext())
        }
        requireView().findViewById<TextView>(R.id.tv_shdz).setOnClickListener(){
            AddressListActivity.start(getMyContext())
        }
        requireView().findViewById<TextView>(R.id.tv_sz).setOnClickListener(){
            SettingHomeActivity.start(getMyContext())
        }
        requireView().findViewById<TextView>(R.id.tv_ksbh).setOnClickListener(){
            FastReplenishActivity.start(getMyContext())
        }
        requireView().findViewById<TextView>(R.id.tv_kfzx).setOnClickListener(){
            ImChatActivity.start(getMyContext(),-1)
        }
        requireView().findViewById<LinearLayout>(R.id.btn_hb).setOnClickListener(){
            toastShortCenter("暂未开放")
        }

    }

    /**
     * Each time the page becomes visible, initData runs again, so the profile and record are
     * refetched whenever a token exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){
            initData()
        }
    }

    /**
     * Implemented by the host fragment. replace() runs only when the main button is tapped at
     * status 2 with is_pay not 0.
     */
    interface OnClick{
        fun replace()
    }
}
