/*
 * Collects an email address and passes it to SendEmailPresenter.mailSendDocument. The base
 * activity runs setup through setLayout, getIntentData, initView, initData and initListener, and
 * only initView and initListener do work here. Tapping the confirm button checks the field before
 * any request is made.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.user.present.SendEmailPresenter
import com.dalleza.haochang.app.user.user.view.SendEmailView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.CheckUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView

/**
 *描述:发送邮件
 */
class SendEmailActivity : BaseAppActivity(),SendEmailView {

    /**
     * Receives this activity, which implements SendEmailView.
     */
    private val presenter=SendEmailPresenter(this)
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SendEmailActivity::class.java))
        }
    }
    override fun setLayout(): Int {
        return R.layout.user_activity_send_email
    }
    override fun getIntentData() {}
    override fun initView() {

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)

        setTitle("填写邮箱")
    }
    override fun initData() {}
    override fun initListener() {
        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {

            // Empty input and malformed input each get their own toast, and either one ends the
            // click early. So mailSendDocument only receives text that passed CheckUtil.isEmail.
            if(findViewById<EditText>(R.id.ed_address).text.toString().isEmpty()){
                toastShortCenter("请输入邮箱地址")
                return@setOnClickListener
            }
            if(!CheckUtil.isEmail(findViewById<EditText>(R.id.ed_address).text.toString())){
                toastShortCenter("请输入正确的邮箱地址")
                return@setOnClickListener
            }
            presenter.mailSendDocument(findViewById<EditText>(R.id.ed_address).text.toString())



        }
    }
}
