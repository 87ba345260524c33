/*
 * Shows a phone-and-password login screen that prefills remembered credentials, validates input
 * before calling LoginPresenter, and on success writes the session fields to Hawk and opens the
 * main page. The presenter is built with this fragment as its LoginView, so its network callbacks
 * come back into loginByPasswd and appInit here. initData requests the app init settings, and
 * their answer decides whether btn_shdl, which opens the main page without logging in, is shown.
 */
package com.dalleza.haochang.app.user.login.fragment

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.general.event.LoginInEvent
import com.dalleza.haochang.app.user.login.bean.AppInitBean
import com.dalleza.haochang.app.user.login.bean.LoginBean
import com.dalleza.haochang.app.user.login.present.LoginPresenter
import com.dalleza.haochang.app.user.login.view.LoginView
import com.dalleza.haochang.app.user.user.activity.IdentityChooseActivity
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.CheckUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.websocket.WebSocketHelper
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.fragment_login_company.*
import org.greenrobot.eventbus.EventBus

class LoginCompanyFragment : BaseFragment(),LoginView {
    /**
     * Created with the fragment itself as the view, so every request started here reports back
     * through the LoginView overrides below.
     */
    private val presenter=LoginPresenter(this)

    override fun getIntentData() {
    }

    override fun setLayout(): Int {
        return R.layout.fragment_login_company
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        initXieyi()
        // Both values are written by loginByPasswd. A null or empty stored value leaves the field
        // as the layout set it.
        Hawk.get<String>("rem_phone")?.takeIf { it.isNotEmpty() }?.let {
            ed_phone.setText(it)
        }
        Hawk.get<String>("rem_psw")?.takeIf { it.isNotEmpty() }?.let {
            ed_psw_change.setText(it)
        }
    }

    override fun initData() {
        // The answer arrives in appInit. If the request fails, only a toast is shown and btn_shdl
        // keeps its layout visibility.
        presenter.appInit()
    }

    override fun initListener() {
        btn_login.setOnClickListener {
            val phone =ed_phone.text.toString()
            // check() stops at the first failed rule, so no request is sent unless the agreement
            // box is ticked and both fields pass CheckUtil.
            if (check()){
                presenter.loginByPasswd(phone,ed_psw_change.text.toString())
            }

        }

        // Leaves for the main page without any login request, so no session values are written to
        // Hawk.
        btn_shdl.setOnClickListener {
            MainActivity.start(myContext)
            finishActivity()
        }
    }

    override fun loginByPasswd(response: LoginBean) {
        // When ticked, the typed phone and password are stored for initView to prefill next time.
        // Otherwise both keys are blanked.
        if (checkbox.isChecked){
            Hawk.put("rem_phone",ed_phone.text.toString())
            Hawk.put("rem_psw",ed_psw_change.text.toString())
        }else{
            Hawk.put("rem_phone","")
            Hawk.put("rem_psw","")
        }
        // A missing id is stored as 0, so user_id and factory_id always hold a number.
        Hawk.put("user_id",response.user_id?.toInt()?:0)
        Hawk.put("factory_id",response.factory_id?.toInt()?:0)
        val property=response.property
        // Stores 0 when either the property object or its sign_alter field is missing.
        Hawk.put("sign_alter",if (property==null ) 0 else property.sign_alter?:0)
        Hawk.put("user_type",response.user_type)
        Hawk.put("nickname",response.nickname)
        Hawk.put("avatar",response.avatar)
        Hawk.put("user_phone",response.mobile)
        Hawk.put("token",response.token)
        Hawk.put("accept_recommend",response.property?.accept_recommend)
        Hawk.put("code",response.code)
        // A missing service or wechat value becomes an empty string, and a missing identity_verify
        // below becomes 0.
        Hawk.put("wechat_kf",response.service?.wechat?:"")
        Hawk.put("identity_verify",response.property?.identity_verify?:0)
        Hawk.put("contract_alert",response.contract_alert)

        // A new user's identity choice opens above the main page in one start: the app drops a
        // start that follows another within 500 ms (BaseActivity.startActivityForResult).
        if (response.is_register == 1) myContext.startActivities(arrayOf(Intent(myContext, MainActivity::class.java), Intent(myContext, IdentityChooseActivity::class.java)))
        else MainActivity.start(myContext)
        // The socket connect and the LoginInEvent run only after every session value above is in
        // Hawk.
        WebSocketHelper.connect()
        EventBus.getDefault().post(LoginInEvent())
        // Ends the host activity through the base class once the next screen has been started.
        finishActivity()
    }

    override fun appInit(response: BaseBean<AppInitBean>) {
        // Only a value of exactly 1 shows btn_shdl. Any other value hides it.
        if (response.data.is_anonymous_mode==1){
            btn_shdl.visible()
        }else{
            btn_shdl.gone()
        }
    }

    private fun initXieyi() {
        // The offsets below count characters in this 20-character string. The range 7 to 13 covers
        // the first link phrase with a space on each side, and 14 to 20 covers the second phrase
        // with its spaces, ending at the string's end.
        val stringBuilder = SpannableStringBuilder("登录即表明同意 用户协议 和 隐私政策 ")
        stringBuilder.setSpan(ForegroundColorSpan(myContext.resources.getColor(R.color.ceb5127)),7,13,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        stringBuilder.setSpan(ForegroundColorSpan(myContext.resources.getColor(R.color.ceb5127)),14,20,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Tapping the first phrase opens the usage agreement page in MyWebViewActivity. The second
        // span does the same for the privacy page.
        stringBuilder.setSpan(object :ClickableSpan(){
            override fun onClick(widget: View) {
                MyWebViewActivity.start(myContext,"https://app.example/czl_usage.html","用户协议")
            }

            // This empty override stops ClickableSpan from applying its default link color and
            // underline. The ForegroundColorSpan color set above then shows without an underline.
            override fun updateDrawState(ds: TextPaint) {
            }

        },7,13,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        stringBuilder.setSpan(object :ClickableSpan(){
            override fun onClick(widget: View) {
                MyWebViewActivity.start(myContext,"https://app.example/czl_privacy.html","隐私政策")
            }

            override fun updateDrawState(ds: TextPaint) {
            }

        },14,20,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tv_xieyi.text=stringBuilder
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        tv_xieyi.movementMethod=LinkMovementMethod.getInstance()
    }

    private fun check():Boolean{
        // Agreement consent is checked first, so its toast appears before either field check runs.
        if(!checkbox.isChecked){
            toastShortCenter("请阅读并同意用户协议和隐私政策")
            return false
        }
        if (!CheckUtil.isPhone(myContext, ed_phone.text.toString())) {
            return false
        }

        if (!CheckUtil.checkLoginPsw(myContext, ed_psw_change.text.toString())) {
            return false
        }
        return true
    }
}
