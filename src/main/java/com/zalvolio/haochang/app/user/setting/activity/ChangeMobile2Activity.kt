/*
 * Lets the user enter a new phone number, request an SMS verification code for it and submit the
 * number change. Button clicks first validate the typed number through CheckUtil and then call the
 * presenter. The presenter calls back smsSend once a code is sent, and that starts a 60-second
 * countdown on the request button, driven by delayed handler messages. smsSend and the handler
 * share the mutable time field. onDestroy clears pending messages and drops the handler, so no
 * later tick updates the views.
 */
package com.zalvolio.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.user.setting.present.ChangeMobilePresenter
import com.zalvolio.haochang.app.user.setting.view.ChangeMobileView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.CheckUtil
import com.zalvolio.haochang.base.util.setTextColor2
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.user_activity_change_mobile2.*

@Deprecated("已弃用")
class ChangeMobile2Activity : BaseActivity(), ChangeMobileView {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            // The intent carries no extras, which is why getIntentData has nothing to read.
            context.startActivity(Intent(context, ChangeMobile2Activity::class.java))
        }

    }

    // Message code for countdown ticks; handleMessage ignores any message whose what differs from
    // it.
    private var WHAT_TIME = 0
    private val presenter = ChangeMobilePresenter(this)
    //计时时间60秒
    private var time = 60

    override fun getIntentData() {


    }

    override fun initView() {

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("输入新手机号")

    }

    override fun initData() {

    }

    override fun initListener() {

        btn_get_verification.setOnClickListener {
            // The code is requested for the number typed in the field, not for the stored current
            // number.
            val phone = ed_mobile.text.toString()
            if (CheckUtil.isPhone(myContext,phone)){
                presenter.smsSend(phone)
            }
        }

        btn_ok.setOnClickListener {
            val phone = ed_mobile.text.toString()
            if (CheckUtil.isPhone(myContext,phone)) {
                if (ed_verification.text.toString().isNotEmpty()) {
                    // Sends the stored current number (Hawk key "user_phone") as the old number,
                    // the typed number as the new one, and the code. An empty code stops here with
                    // a toast.
                    presenter.userChangeMobile(Hawk.get<String>("user_phone"), phone, ed_verification.text.toString())
                } else {
                    toastShortCenter("请输入验证码")
                }
            }

        }

    }


    override fun setLayout(): Int {
        return R.layout.user_activity_change_mobile2
    }

    override fun smsSend(code: String) {

        // Shows the starting value, for example "60s", at once, because the first tick only
        // arrives a second later.
        btn_get_verification.text = time.toString() + "s"
        btn_get_verification.setTextColor2(R.color.ca0a2ad)
        //开始倒计时
        handler?.sendEmptyMessageDelayed(WHAT_TIME, 1000)
    }

    // Each tick lowers time and then reschedules itself while time is above zero. With time 60,
    // ticks show "59s" down to "1s". The next tick brings it to 0, resets it to 60 and restores
    // the label and colour, which ends the chain.
    private var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == WHAT_TIME) {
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
        // A null token removes every pending message, which stops the countdown chain. Nulling the
        // handler makes the `?.` in smsSend skip any later scheduling.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDestroy()
    }
}
