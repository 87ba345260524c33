/*
 * Collects an email address, checks that it is present and well formed, and only then asks the
 * presenter to send the document to it.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.user.user.present.SendEmailPresenter
import com.zalvolio.haochang.app.user.user.view.SendEmailView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.CheckUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.user_activity_send_email.*
import kotlin.jvm.JvmStatic

class SendEmailActivity : BaseActivity(), SendEmailView {

    private val presenter=SendEmailPresenter(this)

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SendEmailActivity::class.java)

            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
    }

    override fun initView() {

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("填写邮箱")
    }

    override fun initData() {

    }

    override fun initListener() {

        // The checks run in order: empty input gets one message and a malformed address another,
        // so the presenter is never called with an invalid value.
        btn_ok.setOnClickListener {
            if(ed_address.text.toString().isEmpty()){
                toastShortCenter("请输入邮箱地址")
            }else{
                if(!CheckUtil.isEmail(ed_address.text.toString())){
                    toastShortCenter("请输入正确的邮箱地址")
                }else{
                    // The same text is read again here, so it is the value at the moment of the
                    // click that gets sent.
                    presenter.mailSendDocument(ed_address.text.toString())
                }
            }
        }

    }

    override fun setLayout(): Int {
        return R.layout.user_activity_send_email
    }
}
