/*
 * Runs the company-edition password login screen. It restores remembered credentials, asks the
 * presenter for a version check that decides whether btn_shdl is shown, and validates input before
 * sending a password login. The presenter answers through the LoginView callbacks. On success the
 * fragment saves the remember-me choice and session fields in Hawk, opens MainActivity, connects
 * the websocket, posts LoginInEvent and closes its activity.
 */
package com.zalvolio.haochang.app.user.login.fragment

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.MainActivity
import com.zalvolio.haochang.app.general.activity.WebViewActivity
import com.zalvolio.haochang.app.general.event.LoginInEvent
import com.zalvolio.haochang.app.user.login.bean.LoginBean
import com.zalvolio.haochang.app.user.login.bean.VersionCheckBean
import com.zalvolio.haochang.app.user.login.present.LoginPresenter
import com.zalvolio.haochang.app.user.login.view.LoginView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.AppUtils
import com.zalvolio.haochang.base.util.CheckUtil
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.websocket.WebSocketUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.WEditText
import com.zalvolio.haochang.base.wedgit.WTextView

import org.greenrobot.eventbus.EventBus

//企业版
class LoginCompanyFragment : BaseFragment(),LoginView {

    /**
     * Built with this fragment as its LoginView, so results arrive in loginByPasswd and
     * versionCheck below.
     */
    private val presenter = LoginPresenter(this)

    override fun getIntentData() {
    }

    /**
     * Every lookup here uses view!!, so this throws if the layout has not been inflated yet.
     */
    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        initXieyi()
        val rem_phone = Hawk.get<String>("rem_phone")
        val rem_psw = Hawk.get<String>("rem_psw")
        // Empty values are skipped, and loginByPasswd writes empty strings when remember-me is
        // off, so the fields then stay blank.
        if (rem_phone.isNullOrEmpty().not()) view!!.findViewById<WEditText>(R.id.ed_phone).setText(rem_phone)
        if (rem_psw.isNullOrEmpty().not()) view!!.findViewById<WEditText>(R.id.ed_psw_change).setText(rem_psw)
    }

    override fun setLayout(): Int {
        return R.layout.fragment_login_company
    }

    override fun initData(){
        presenter.versionCheck(AppUtils.getVersionName(getMyContext()))
    }

    override fun initListener(){

        // The phone is read before validation but only sent when check() passes.
        view!!.findViewById<WTextView>(R.id.btn_login).setOnClickListener {
            val phone = view!!.findViewById<WEditText>(R.id.ed_phone).text.toString()
            if(check()) {
                val psw = view!!.findViewById<WEditText>(R.id.ed_psw_change).text.toString()
                presenter.loginByPasswd(phone,psw)
            }

        }
        // Opens MainActivity and closes this screen without logging in; versionCheck decides
        // whether this button is visible.
        view!!.findViewById<TextView>(R.id.btn_shdl).setOnClickListener {
            MainActivity.start(getMyContext())
            finishActivity()
        }
    }

    override fun loginByPasswd(response: LoginBean) {
        // check() demands this same checkbox before a login is sent from this screen; when it is
        // ticked both inputs are kept for the next initView, otherwise both are cleared.
        if(view!!.findViewById<CheckBox>(R.id.checkbox).isChecked){
            Hawk.put("rem_phone",view!!.findViewById<WEditText>(R.id.ed_phone).text.toString())
            Hawk.put("rem_psw",view!!.findViewById<WEditText>(R.id.ed_psw_change).text.toString())
        }else{
            Hawk.put("rem_phone","")
            Hawk.put("rem_psw","")
        }
        // Session fields are saved under fixed keys before MainActivity is started below.
        Hawk.put("user_id",response.user_id)
        Hawk.put("nickname",response.nickname)
        Hawk.put("avatar",response.avatar)
        Hawk.put("user_phone",response.mobile)
        Hawk.put("token",response.token)
        //启动主页，登录 websocket
        MainActivity.start(getMyContext())
        WebSocketUtil.connect()

        // Notifies EventBus subscribers of the login after the session fields are saved.
        EventBus.getDefault().post(LoginInEvent())
        finishActivity()
    }

    override fun versionCheck(response: BaseBean<VersionCheckBean>) {
        val is_open = response.data.is_open
        val btn_shdl = view!!.findViewById<View>(R.id.btn_shdl)
        // Only is_open == 1 shows the button, while null, 0, 2 or any other value hides it.
        if(is_open==null || is_open!=1) btn_shdl.gone()
        else btn_shdl.visible()
    }

    private fun initXieyi() {
        // Span offsets below count characters in this string. 7..13 covers the space, 用户协议 and the
        // next space, and 14..20 covers the space, 隐私政策 and the trailing space, so changing the
        // text means recounting them.
        val spannableString = "登录即表明同意 用户协议 和 隐私政策 "
        val spBuilder = SpannableStringBuilder(spannableString)
        val foregroundSpan = ForegroundColorSpan(getMyContext().resources.getColor(R.color.c0f375a))
        spBuilder.setSpan(foregroundSpan, 7, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spBuilder.setSpan(ForegroundColorSpan(getMyContext().resources.getColor(R.color.c0f375a)), 14, 20, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spBuilder.setSpan(object : ClickableSpan() {
            // An empty updateDrawState skips ClickableSpan's default link colour and underline, so
            // the foreground colour set above shows instead.
            override fun updateDrawState(ds: TextPaint) {
            }
            override fun onClick(widget: View) {
                WebViewActivity.start(getMyContext(),"用户协议", "https://legal.example/usage.html")
            }
        }, 7, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        spBuilder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
            }
            override fun onClick(widget: View) {
                WebViewActivity.start(getMyContext(),"隐私政策", "https://legal.example/privacy.html")
            }
        }, 14, 20, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        view!!.findViewById<TextView>(R.id.tv_xieyi).setText(spBuilder)
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        view!!.findViewById<TextView>(R.id.tv_xieyi).setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * Stops at the first failure, in this order: agreement checkbox with a toast, then phone
     * format, then the password rule, the last two via CheckUtil.
     */
    private fun check():Boolean{
        if(!view!!.findViewById<CheckBox>(R.id.checkbox).isChecked){
            toastShortCenter("请阅读并同意用户协议和隐私政策")
            return false
        }
        if(!CheckUtil.isPhone(getMyContext(),view!!.findViewById<WEditText>(R.id.ed_phone).text.toString())) return false
        if(!CheckUtil.checkLoginPsw(getMyContext(),view!!.findViewById<WEditText>(R.id.ed_psw_change).text.toString())) return false
        return true
    }


}
