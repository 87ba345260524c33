/*
 * Runs a password login screen with an agreement line whose two titles are coloured links to web
 * pages. The login button first checks, in order, the agreement checkbox, the phone and the
 * password, and then calls the presenter. On success, loginByPasswd stores the session fields in
 * Hawk, opens the WebSocket connection, posts LoginInEvent and closes the screen. A separate
 * button opens BackPswActivity for password recovery.
 */
package com.dalleza.haochang.app.user.login.activity

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.general.event.LoginInEvent
import com.dalleza.haochang.app.user.login.bean.AppInitBean
import com.dalleza.haochang.app.user.login.bean.LoginBean
import com.dalleza.haochang.app.user.login.present.LoginPresenter
import com.dalleza.haochang.app.user.login.view.LoginView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.CheckUtil
import com.dalleza.haochang.base.websocket.WebSocketHelper
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WEditTextPsw
import com.orhanobut.hawk.Hawk
import org.greenrobot.eventbus.EventBus

/**
 * 旧登录
 */
@Deprecated("已弃用")
class LoginByPswActivity : BaseAppActivity(),LoginView{
    companion object{
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LoginByPswActivity::class.java)
            context.startActivity(intent)
        }
    }
    private var presenter=LoginPresenter(this)
    override fun setLayout(): Int {
        return R.layout.user_activity_login_by_psw
    }

    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK)
        initXieyi()
    }
    /**
     * Index ranges are end-exclusive and tied to the literal text. [7,13) covers the space-padded
     * 用户协议 (the spaces at 7 and 12 plus 8–11), and [14,20) covers the space-padded 隐私政策. Any
     * change to the text means recomputing all four setSpan ranges.
     */
    private fun initXieyi(){
        val builder =SpannableStringBuilder("登录即表明同意 用户协议 和 隐私政策 ")
        //括号里面的数字索引依据第一个双引号中的文字确定
        builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.c5584ff)), 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.c5584ff)), 14, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        //设置部分文字点击事件
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                MyWebViewActivity.start(
                    getMyContext(),
                    "https://portal.example/usage.html",
                    "用户协议"
                )
            }

            override fun updateDrawState(ds: TextPaint) {}  //去掉超链接下划线
        }
        // The click range matches the colour range, so exactly the coloured text, including its
        // padding spaces, responds to taps.
        builder.setSpan(clickableSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                MyWebViewActivity.start(
                    getMyContext(),
                    "https://portal.example/privacy.html",
                    "隐私政策"
                )
            }

            override fun updateDrawState(ds: TextPaint) {}  //去掉超链接下划线
        }

        // The two click spans differ only in the page and title they open.
        builder.setSpan(clickableSpan2, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_xieyi).movementMethod =
            LinkMovementMethod.getInstance()  //不设置 没有点击事件
        findViewById<TextView>(R.id.tv_xieyi).text = builder

    }
    override fun initData() {

    }

    override fun initListener() {
        //登录
        findViewById<TextView>(R.id.btn_login).setOnClickListener {
            // This value is used for the request; check() reads both fields again on its own for
            // validation.
            val phone=findViewById<EditText>(R.id.ed_phone).text.toString()
            if (!check()) {
                return@setOnClickListener
            }
            // Read only once check() has passed.
            val psw=findViewById<WEditTextPsw>(R.id.ed_psw_change).text
            presenter.loginByPasswd(phone,psw)
        }
        //找回密码
        findViewById<TextView>(R.id.btn_back_psw).setOnClickListener {
            BackPswActivity.start(getMyContext())
        }
    }
    /**
     * Success callback from the presenter. user_id and sign_alter fall back to 0 when absent. All
     * Hawk writes happen before the WebSocket connect and the event post, so anything reacting to
     * those steps can read the saved values.
     */
    override fun loginByPasswd(response: LoginBean) {

        // 用户登录成功保存用户信息
        Hawk.put("user_id",response.user_id?.toInt()?:0)
        Hawk.put("sign_alter", response.property?.sign_alter ?: 0)
        Hawk.put("nickname",response.nickname)
        Hawk.put("avatar",response.avatar)
        Hawk.put("user_phone",response.mobile)
        Hawk.put("token",response.token)
        // 建立 WebSocket 连接
        WebSocketHelper.connect()
        // 发送登录成功事件
        EventBus.getDefault().post(LoginInEvent())
        //登录成功逻辑
        finish()
    }

    /**
     * Required by LoginView but has no effect on this screen.
     */
    override fun appInit(response: BaseBean<AppInitBean>) {
    }
    /**
     * Returns false at the first failed step: agreement checkbox, then phone, then password. Only
     * the checkbox failure shows its own toast here; the other two steps delegate to CheckUtil
     * along with the context.
     */
    private fun check():Boolean{
        if (!findViewById<CheckBox>(R.id.checkbox).isChecked) {
            toastShortCenter("请阅读并同意用户协议和隐私政策")
            return false
        }
        val phone=findViewById<EditText>(R.id.ed_phone).text.toString()
        val psw=findViewById<WEditTextPsw>(R.id.ed_psw_change).text
        if (!CheckUtil.isPhone(getMyContext(), phone)) {
            return false
        }
        if (!CheckUtil.checkLoginPsw(getMyContext(), psw)) {
            return false
        }
        return true
    }
}
