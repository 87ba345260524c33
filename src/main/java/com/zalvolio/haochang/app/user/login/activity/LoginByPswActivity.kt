/*
 * Signs a user in with phone and password. The form is checked locally first, and the request goes
 * through LoginPresenter. On success, the returned user fields are saved in Hawk, the WebSocket
 * connection is opened, a LoginInEvent is posted on EventBus for other screens, and the activity
 * finishes. It also builds the agreement line with two tappable links that open the user agreement
 * and privacy policy in WebViewActivity.
 */
package com.zalvolio.haochang.app.user.login.activity

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.activity.WebViewActivity
import com.zalvolio.haochang.app.general.event.LoginInEvent
import com.zalvolio.haochang.app.user.login.bean.LoginBean
import com.zalvolio.haochang.app.user.login.bean.VersionCheckBean
import com.zalvolio.haochang.app.user.login.present.LoginPresenter
import com.zalvolio.haochang.app.user.login.view.LoginView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.CheckUtil
import com.zalvolio.haochang.base.websocket.WebSocketUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.user_activity_login_by_psw.*
import org.greenrobot.eventbus.EventBus

@Deprecated("已弃用")
class LoginByPswActivity : BaseActivity(), LoginView {

    private var presenter = LoginPresenter(this)

    override fun loginByPasswd(response: LoginBean) {

        // These keys are written before WebSocketUtil.connect() and the event post, so anything
        // those calls read from Hawk already sees the new session.
        Hawk.put("user_id", response.user_id)
        Hawk.put("nickname", response.nickname)
        Hawk.put("avatar", response.avatar)
        Hawk.put("user_phone", response.mobile)
        Hawk.put("token", response.token)

        WebSocketUtil.connect()

        EventBus.getDefault().post(LoginInEvent())

        finish()
    }

    override fun initView() {

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK)

        initXieyi()

    }

    private fun initXieyi() {
        // Span indices count characters in this exact string. 7 until 13 covers the space, the
        // four characters of 用户协议 and the next space. 14 until 20 covers the space, 隐私政策 and the
        // trailing space. Any change to the text must shift these numbers.
        var mBilder = SpannableStringBuilder("登录即表明同意 用户协议 和 隐私政策 ")
        mBilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.c5584ff)), 7, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        mBilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.c5584ff)), 14, 20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // 协议和隐私政策的点击事件
        mBilder.setSpan(object : ClickableSpan() {
            // Leaving this empty skips the default link styling, so no underline is drawn and the
            // colour set by the ForegroundColorSpan above stays.
            override fun updateDrawState(ds: TextPaint) {
            }

            override fun onClick(widget: View) {
                WebViewActivity.start(myContext, "用户协议", "https://web.example/czl_usage.html")
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        mBilder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
            }

            override fun onClick(widget: View) {
                WebViewActivity.start(myContext, "隐私政策", "https://web.example/czl_privacy.html")
            }
        }, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan handlers.
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance())
        tv_xieyi.text = mBilder
    }

    override fun initData() {

    }

    override fun initListener() {

        btn_login.setOnClickListener {

            val phone = ed_phone.text.toString()
            // The password field's Editable is passed on as is, not converted to a String.
            if (check()) {
                val passwd = ed_psw_change.text
                presenter.loginByPasswd(phone, passwd)
            }
        }

        btn_back_psw.setOnClickListener {
            BackPswActivity.start(myContext)
        }

    }

    /**
     * 判断各个条件
     */
    private fun check(): Boolean {

        // Checks run in order: agreement checkbox, then phone format, then password rule. The
        // first failure stops the chain, and true comes back only when all three pass.
        if (!checkbox.isChecked) {
            toastShortCenter("请阅读并同意用户协议和隐私政策")
            return false
        }

        val phone = ed_phone.text.toString()
        val passwd = ed_psw_change.text
        if (CheckUtil.isPhone(myContext, phone)) {
            if (!CheckUtil.checkLoginPsw(myContext, passwd)) {
                return false
            } else {
                return true
            }
        } else {
            return false
        }

    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LoginByPswActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {

    }

    override fun setLayout(): Int {
        return R.layout.user_activity_login_by_psw
    }

    /**
     * Version check results are ignored on this screen.
     */
    override fun versionCheck(response: BaseBean<VersionCheckBean>) {
    }

}
