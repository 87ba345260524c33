/*
 * Last step of password recovery: it shows the phone number the code was sent to and sends the new
 * password after both entries match. The phone comes from the "phone" extra put in by start().
 */
package com.zalvolio.haochang.app.user.login.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.user.login.present.ResetPswPresenter
import com.zalvolio.haochang.app.user.login.view.ResetPswView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.CheckUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.user_activity_reset_psw.*

@Deprecated("已弃用")
class ResetPswActivity : BaseActivity(), ResetPswView {

    private var phone: String? = null

    private val presenter = ResetPswPresenter(this)

    override fun initView() {

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK)

        // This relies on getIntentData having set phone before initView runs; otherwise the
        // message shows null.
        val text = "验证码已通过短信发送至+86 ${phone}。\n密码为8-20位，至少包含字母、数字2种组合"

        tv_msg.text = text

    }

    override fun initData() {

    }

    override fun initListener() {

        btn_ok.setOnClickListener {

            val psw_reset = ed_psw_reset.text
            val psw_confirm = ed_psw_confirm.text

            // A missing extra becomes an empty string here, so the phone check fails and no
            // request is sent.
            if (CheckUtil.isPhone(myContext, phone ?: "")) {
                // TextUtils.equals compares the two Editables character by character, so matching
                // text counts as equal even though they are different objects.
                if (TextUtils.equals(psw_reset, psw_confirm)) {
                    presenter.setPasswd(psw_reset)
                } else {
                    toastShortCenter("两次输入不一致")
                }
            }

        }

    }

    override fun getIntentData() {

        phone = intent.getStringExtra("phone")

    }

    companion object {

        fun start(context: Context, phone: String) {
            val intent = Intent(context, ResetPswActivity::class.java)
            intent.putExtra("phone", phone)
            context.startActivity(intent)
        }

    }

    override fun setLayout(): Int {
        return R.layout.user_activity_reset_psw
    }
}
