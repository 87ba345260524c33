/*
 * Lets the user set a new password for the phone number passed in by BackPswActivity. The phone is
 * read from the intent and shown in the instruction text. On confirm, the phone is checked again
 * and the two password entries are compared. If they match, the first entry goes to the presenter;
 * otherwise a mismatch toast is shown.
 */
package com.dalleza.haochang.app.user.login.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.login.present.ResetPswPresenter
import com.dalleza.haochang.app.user.login.view.ResetPswView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.CheckUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WEditTextPsw

/**
 * 重置密码
 */
@Deprecated("已弃用")
class ResetPswActivity : BaseAppActivity(),ResetPswView {
    companion object{
        fun start(context: Context,phone:String) {
            val intent = Intent(context, ResetPswActivity::class.java)
            intent.putExtra("phone",phone)
            context.startActivity(intent)
        }
    }
    private val presenter=ResetPswPresenter(this)
    /**
     * Holds the "phone" extra; it stays null if the extra is missing.
     */
    private var phone:String?=null
    override fun setLayout(): Int {
        return R.layout.user_activity_reset_psw
    }

    override fun getIntentData() {
        phone=intent.getStringExtra("phone")
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK)
        // Kotlin string concatenation renders a null phone as the text "null" in this message.
        val msg = "验证码已通过短信发送至+86 " + phone + "。\n" + "密码为8-20位，至少包含字母、数字2种组合"
        findViewById<TextView>(R.id.tv_msg).text=msg
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            val psw1=findViewById<WEditTextPsw>(R.id.ed_psw_reset).text
            val psw2=findViewById<WEditTextPsw>(R.id.ed_psw_confirm).text
            // A null phone becomes an empty string here, and the handler continues only if
            // CheckUtil.isPhone accepts the value.
            if (!CheckUtil.isPhone(getMyContext(), phone?:"")) {
                return@setOnClickListener
            }
            // Only equal entries reach the presenter, and only the first entry is sent.
            if (TextUtils.equals(psw1, psw2)) {
                presenter.setPasswd(psw1)
            }else{
                toastShortCenter("两次输入不一致")
            }
        }
    }

}
