/*
 * Runs the first step of password recovery: it sends a verification code to the typed phone
 * number, then checks that phone and code with the presenter. On a successful SMS send, a
 * one-second Handler countdown is shown on the code button. A confirmed check opens
 * ResetPswActivity with the phone and closes this screen. onDestroy clears every pending countdown
 * message.
 */
package com.zalvolio.haochang.app.user.login.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.user.login.present.BackPswPresenter
import com.zalvolio.haochang.app.user.login.view.BackPswView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.CheckUtil
import com.zalvolio.haochang.base.util.setTextColor2
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.user_activity_back_psw.*

@Deprecated("已弃用")
class BackPswActivity : BaseActivity(), BackPswView {

    private val presenter = BackPswPresenter(this)

    override fun initView() {

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK)

    }

    override fun initData() {

    }

    // Only the code is checked for emptiness before checkUser; the phone is sent as typed, and any
    // check of it is left to the presenter.
    override fun initListener() {

        btn_get_verification.setOnClickListener {
            val phone = ed_phone.text.toString()
            if (CheckUtil.isPhone(myContext, phone)) {
                presenter.smsSend(phone, 3)
            }
        }

        btn_next.setOnClickListener {
            val phone = ed_phone.text.toString()
            val code = ed_verification.text.toString()
            if (TextUtils.isEmpty(code)) {
                toastShortCenter("请输入验证码")
                return@setOnClickListener
            }
            presenter.checkUser(phone, code)
        }

    }

    // Starts the countdown. Any pending tick is removed first, so tapping again restarts the timer
    // rather than running two timers at double speed.
    override fun smsSend(code: String) {
        btn_get_verification.text = time.toString() + "s"
        setTextColor2(btn_get_verification, R.color.c999999)
        handler?.removeMessages(WHAT_TIME)
        handler?.sendEmptyMessageDelayed(WHAT_TIME, 1000)
    }

    override fun checkUser() {
        ResetPswActivity.start(myContext, ed_phone.text.toString())
        finishActivity()
    }

    /**
     * 获取验证码的倒计时
     */
    private var time = 60;
    // Message id for countdown ticks; it is the only message type this handler reacts to.
    private var WHAT_TIME: Int = 0
    // Each tick lowers time by one and posts the next tick one second later. From "60s", the first
    // tick shows "59s", and the sixtieth tick brings time to 0. Then time resets to 60 and the
    // button gets back its original label and colour, ready for another send.
    private var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                WHAT_TIME -> {
                    time--
                    if (time > 0) {
                        btn_get_verification.text = time.toString() + "s"
                        sendEmptyMessageDelayed(WHAT_TIME, 1000)
                    } else if (time == 0) {
                        time = 60
                        btn_get_verification.text = "获取验证码"
                        setTextColor2(btn_get_verification, R.color.c0f375a)

                    }
                }
            }

        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, BackPswActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {

    }

    override fun setLayout(): Int {
        return R.layout.user_activity_back_psw
    }

    // Dropping all messages stops ticks from reaching the button after the views are gone.
    override fun onDestroy() {
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
