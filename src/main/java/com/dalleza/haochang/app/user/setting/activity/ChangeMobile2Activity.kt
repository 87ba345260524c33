/*
 * Second, deprecated step of a mobile-number change. The user enters a new number, requests an SMS
 * code through ChangeMobilePresenter, then submits the new number, the code and the stored old
 * number. The verification button doubles as a 60-second countdown driven by delayed handler
 * messages. smsSend starts the countdown and the handler ticks it down. onDestroy clears pending
 * messages so no tick runs after the activity is gone.
 */
package com.dalleza.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.widget.EditText
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.setting.present.ChangeMobilePresenter
import com.dalleza.haochang.app.user.setting.view.ChangeMobileView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.CheckUtil
import com.dalleza.haochang.base.util.setTextColor2
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.orhanobut.hawk.Hawk

@Deprecated("已弃用")
class ChangeMobile2Activity : BaseAppActivity(), ChangeMobileView {
    /**
     * Called back after the presenter's send. Shows the current time, normally 60, as a label such
     * as 60s in the muted color, and schedules the first tick one second later.
     */
    override fun smsSend(code: String) {
        findViewById<TextView>(R.id.btn_get_verification).text=(time).toString()+"s"
        findViewById<TextView>(R.id.btn_get_verification).setTextColor2(R.color.ca0a2ad)
        handler?.sendEmptyMessageDelayed(WHAT_TIME, 1000L)

    }


    override fun initData() {
    }

    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("输入新手机号")
    }

    override fun initListener() {

        findViewById<TextView>(R.id.btn_get_verification).setOnClickListener {
            var mobile = findViewById<EditText>(R.id.ed_mobile).text.toString()
            // A code is requested only while the button shows its idle label, so taps during the
            // countdown do nothing.
            if(findViewById<TextView>(R.id.btn_get_verification).text.toString()=="获取验证码"){
                if (!CheckUtil.isPhone(myContext, mobile)) {
                    return@setOnClickListener
                }
                presenter.smsSend(mobile)
            }

        }

        findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            var mobile = findViewById<EditText>(R.id.ed_mobile).text.toString()
            if (!CheckUtil.isPhone(myContext, mobile)) {
                return@setOnClickListener
            }
            // The old number comes from Hawk's user_phone entry; an empty code only produces a
            // toast.
            if (findViewById<EditText>(R.id.ed_verification).text.toString().length > 0) {
                presenter.userChangeMobile(
                    Hawk.get("user_phone"),
                    mobile,
                    findViewById<EditText>(R.id.ed_verification).text.toString()
                )
            } else {
                toastShortCenter("请输入验证码")
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_change_mobile2
    }

    private val presenter: ChangeMobilePresenter = ChangeMobilePresenter(this)
    private var time: Int = 60
    private var WHAT_TIME: Int = 0
    /**
     * Each tick lowers time by one and reschedules itself while time stays above 0. Starting at
     * 60, the label runs 59s, 58s ... 1s. The sixtieth tick reaches 0, resets time to 60 and
     * restores the idle label and color, which allows a new code request.
     */
    private var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == WHAT_TIME) {
                time -= 1

                if (time > 0) {
                    findViewById<TextView>(R.id.btn_get_verification).text=(time).toString()+"s"
                    sendEmptyMessageDelayed(WHAT_TIME, 1000L)
                } else if (time == 0) {
                    time = 60
                    findViewById<TextView>(R.id.btn_get_verification).text="获取验证码"
                    findViewById<TextView>(R.id.btn_get_verification).setTextColor2(R.color.ceb5127)


                }

            }
        }

    }


    /**
     * Removes all queued ticks and drops the handler, so any later smsSend call schedules nothing.
     */
    override fun onDestroy() {
        handler?.removeCallbacksAndMessages(null)
        handler=null
        super.onDestroy()

    }
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangeMobile2Activity::class.java))
        }
    }
}
