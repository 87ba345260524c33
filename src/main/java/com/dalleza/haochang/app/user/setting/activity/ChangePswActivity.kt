/*
 * Changes the login password in two server steps guarded by an SMS code. The phone number comes
 * from Hawk under "user_phone". The presenter's smsSend callback starts a 60-second countdown
 * driven by a Handler. On OK, the code is verified first, and only the checkUser callback submits
 * the new password. onDestroy must clear the Handler so that the countdown stops touching views.
 */
package com.dalleza.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.setting.present.ChangePswPresenter
import com.dalleza.haochang.app.user.setting.view.ChangePswView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.CheckUtil
import com.dalleza.haochang.base.util.setTextColor2
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WEditTextPsw
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.user_activity_change_psw.*

@Deprecated("已弃用")
class ChangePswActivity : BaseAppActivity(), ChangePswView {


    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangePswActivity::class.java))
        }
    }

    private val presenter = ChangePswPresenter(this)
    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("修改登录密码")

        tv_remind.text = "新密码为8-20位字符。"
    }

    override fun initData() {
    }

    override fun initListener() {

        btn_get_verification.setOnClickListener {
            val userPhone = Hawk.get<String>("user_phone")
            // The button text doubles as the countdown state, so taps while it shows a time such
            // as "42s" request nothing.
            if (btn_get_verification.text.toString() == "获取验证码") {
                if (!CheckUtil.isPhone(myContext, userPhone)) return@setOnClickListener
                presenter.smsSend(userPhone)
            }
        }

        btn_ok.setOnClickListener {
            val code = ed_verification.text.toString()
            if (check(ed_new_psw.text, ed_psw_confirm.text, code)) {
                presenter.checkUser(Hawk.get<String>("user_phone"), code)
            }
        }
    }

    override fun checkUser() {
        // Callback from ChangePswView once the server has accepted the SMS code. It submits the new
        // password.
        presenter.setPasswd(ed_new_psw.text)

    }

    // Seconds left, shared by smsSend and the Handler, which decrements it and resets it to 60
    // once it reaches 0.
    private var time: Int = 60
    override fun smsSend(code: String) {

        // The button shows "60s" at once and then counts down one step per second to "1s", after
        // which it is restored.
        btn_get_verification.text = "${time}s"
        btn_get_verification.setTextColor2(R.color.ca0a2ad)
        handler?.let {
            it.sendEmptyMessageDelayed(WHAT_TIME, 1000)
        }
    }


    // Counts the resend button down once a second, then restores it
    private var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == WHAT_TIME) {
                time--
                if (time > 0) {
                    btn_get_verification.text = "${time}s"
                    this.sendEmptyMessageDelayed(WHAT_TIME, 1000)
                } else if (time == 0) {
                    time = 60
                    btn_get_verification.text = "获取验证码"
                    btn_get_verification.setTextColor2(R.color.ceb5127)
                }
            }

        }
    }
    private var WHAT_TIME: Int = 0

    override fun onDestroy() {
        // Drops any pending tick so that no view of a destroyed activity is updated. Setting the
        // Handler to null also makes smsSend skip posting.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDestroy()
    }

    override fun getIntentData() {
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_change_psw
    }

    // Stops at the first failure: the CheckUtil password rule comes first, then equality. For
    // example, "abc12345" against "abc12346" toasts the mismatch and returns false.
    private fun check(psw: String?, psw2: String?, code: String?): Boolean {
        return when {
            !CheckUtil.checkLoginPsw(myContext, psw) -> {
                return false
            }
            psw != psw2 -> {
                toastShortCenter("两次输入密码不一致")
                return false
            }
            else -> true
        }
    }
}
