/*
 * Changes the login password in two presenter round trips, verified by an SMS code sent to the
 * stored phone number. The code button sends to the number saved under the Hawk key "user_phone",
 * and the smsSend callback starts a 60-second countdown kept in time and advanced by handler
 * messages. The OK button checks the new password and its confirmation locally, then passes the
 * phone and code to presenter.checkUser. Only when the presenter calls back checkUser does the
 * activity submit the password, so the field is read at callback time, not at click time.
 */
package com.zalvolio.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.user.setting.present.ChangePswPresenter
import com.zalvolio.haochang.app.user.setting.view.ChangePswView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.CheckUtil
import com.zalvolio.haochang.base.util.setTextColor2
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.user_activity_change_psw.*

@Deprecated("已弃用")
class ChangePswActivity : BaseActivity(), ChangePswView {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangePswActivity::class.java))
        }

    }

    // Message code that marks countdown ticks in handleMessage.
    private var WHAT_TIME = 0
    private val presenter = ChangePswPresenter(this)
    //计时时间60秒
    private var time = 60

    override fun getIntentData() {


    }

    override fun initView() {

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("修改登录密码")
        // This text is only a hint; the actual password rule is applied by CheckUtil.checkLoginPsw
        // inside check.
        tv_remind.text = "新密码为8-20位字符。"

    }

    override fun initData() {

    }

    override fun initListener() {

        btn_get_verification.setOnClickListener {
            // The number is not typed on this screen. Validation still runs on the stored value,
            // and a failed check means no SMS is sent.
            val phone = Hawk.get<String>("user_phone")
            if (CheckUtil.isPhone(myContext,phone)){
                presenter.smsSend(phone)
            }

        }

        btn_ok.setOnClickListener {
            val code = ed_verification.text.toString()
            if (check(ed_new_psw.text, ed_psw_confirm.text, code)) {
                // Only the phone number and code go out at this step; the new password is held
                // back until the checkUser callback.
                presenter.checkUser(Hawk.get<String>("user_phone"), code)
            }
        }

    }

    override fun checkUser() {

        // Presenter callback once the SMS code is accepted; it submits the current new-password field.
        presenter.setPasswd(ed_new_psw.text)
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_change_psw
    }

    override fun smsSend(code: String) {

        // Shows "60s" straight away, because the first tick is scheduled one second later.
        btn_get_verification.text = time.toString() + "s"
        btn_get_verification.setTextColor2(R.color.ca0a2ad)
        //开始倒计时
        handler?.sendEmptyMessageDelayed(WHAT_TIME, 1000)
    }

    private var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == WHAT_TIME) {
                // Counts down once per second: 60 becomes 59 and shows "59s". When time reaches 0,
                // it resets to 60 and the button label and colour are restored, with no further
                // message.
                time--
                if (time > 0) {
                    btn_get_verification.text = "$time" + "s"
                    this.sendEmptyMessageDelayed(WHAT_TIME, 1000)
                } else if (time == 0) {
                    time = 60
                    btn_get_verification.text = "获取验证码"
                    btn_get_verification.setTextColor2(R.color.c0f375a)
                }
            }
        }
    }

    override fun onDestroy() {
        // Removes every pending tick, so nothing touches the views after destruction. Later
        // smsSend calls then skip scheduling.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDestroy()
    }


    // Returns false at the first rule that fails: the format check by CheckUtil comes first, then
    // equality. Two inputs that differ by one character pass the format check but stop with the
    // mismatch toast.
    private fun check(psw: String, psw2: String, code: String): Boolean {
        if (!CheckUtil.checkLoginPsw(myContext, psw)) {
            return false
        }
        if (psw != psw2) {
            toastShortCenter("两次输入密码不一致")
            return false
        }

        return true
    }
}
