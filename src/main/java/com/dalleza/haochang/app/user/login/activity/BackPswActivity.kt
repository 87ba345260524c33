/*
 * Runs the password-recovery screen, which sends an SMS code to the entered phone and verifies
 * that code before handing off to the reset screen. Tapping the code button validates the phone
 * and asks the presenter to send. When the send succeeds, the presenter calls smsSend back, which
 * starts a one-second countdown on the button through the handler. Tapping next sends the phone
 * and code to the presenter. When the check succeeds, checkUser opens ResetPswActivity and closes
 * this screen. onDestroy stops any countdown still pending.
 */
package com.dalleza.haochang.app.user.login.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.login.present.BackPswPresenter
import com.dalleza.haochang.app.user.login.view.BackPswView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.CheckUtil
import com.dalleza.haochang.base.util.setTextColor2
import com.dalleza.haochang.base.wedgit.MyToolBar

/**
 * 找回密码
 */
@Deprecated("已弃用")
class BackPswActivity : BaseAppActivity(),BackPswView {
    companion object{
        fun start(context: Context) {
            val intent = Intent(context, BackPswActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val presenter=BackPswPresenter(this)
    /**
     * Seconds left on the resend countdown; it is set back to 60 when it reaches zero, so the next
     * send starts from 60 again.
     */
    private var time = 60
    private var WHAT_TIME = 0
    /**
     * Each tick decrements time. From 60 the first tick shows "59s" and schedules the next tick
     * 1000 ms later. When time hits 0, no further tick is scheduled and the button text and colour
     * return to their idle state.
     */
    private var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == WHAT_TIME) {
                time--
                if (time > 0) {
                    findViewById<TextView>(R.id.btn_get_verification).text = "${time}s"
                    sendEmptyMessageDelayed(WHAT_TIME, 1000)
                } else if (time == 0) {
                    time = 60
                    findViewById<TextView>(R.id.btn_get_verification).text = "获取验证码"
                    findViewById<TextView>(R.id.btn_get_verification).setTextColor2(R.color.ceb5127)
                }
            }
        }
    }
    override fun setLayout(): Int {
        return R.layout.user_activity_back_psw
    }

    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK)
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<TextView>(R.id.btn_get_verification).setOnClickListener {
            val phone=findViewById<EditText>(R.id.ed_phone).text.toString()
            // Only a phone that passes CheckUtil.isPhone reaches the presenter; the countdown is
            // not started here but in the smsSend callback.
            if (CheckUtil.isPhone(getMyContext(), phone)) {
                presenter.smsSend(phone,3)
            }
        }
        findViewById<TextView>(R.id.btn_next).setOnClickListener {
            val phone=findViewById<EditText>(R.id.ed_phone).text.toString()
            val verification=findViewById<EditText>(R.id.ed_verification).text.toString()
            // Only an empty code is rejected here; the phone field is not re-validated, so the
            // presenter receives whatever it currently holds.
            if (TextUtils.isEmpty(verification)) {
                toastShortCenter("请输入验证码")
                return@setOnClickListener
            }
            presenter.checkUser(phone,verification)
        }
    }

    /**
     * Shows the current count and greys the button, then schedules the first tick. Removing any
     * pending tick first keeps a single tick chain running, so repeated sends do not make the
     * countdown run faster.
     */
    override fun smsSend(code: String) {
        //发送验证码按钮显示
        findViewById<TextView>(R.id.btn_get_verification).text = "${time}s"
        findViewById<TextView>(R.id.btn_get_verification).setTextColor2(R.color.c999999)
        handler?.removeMessages(WHAT_TIME)
        handler?.sendEmptyMessageDelayed(WHAT_TIME, 1000)
    }

    /**
     * The phone is read from the field again at this point, so an edit made after verification
     * would be the value passed on.
     */
    override fun checkUser() {
        ResetPswActivity.start(getMyContext(), findViewById<EditText>(R.id.ed_phone).text.toString())
        finishActivity()
    }

    /**
     * Dropping every queued message stops ticks from touching views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
