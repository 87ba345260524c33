/*
 * Collects an invite code of at least six characters and submits it through MainPresenter. A text
 * watcher recolors the bind button as the length crosses six. The click handler repeats the check,
 * because the button stays clickable at any length. On the updateProperty callback the screen
 * opens InvitationCodeBindSuccActivity and finishes.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.main.present.MainPresenter
import com.dalleza.haochang.app.main.view.MainView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.SoftInputUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WEditText
import com.dalleza.haochang.base.wedgit.WTextView
import com.orhanobut.hawk.Hawk

/**
 * 填写邀请码
 */
class InvitationCodeBindActivity : BaseAppActivity(), MainView {

    private val presenter = MainPresenter(this)

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, InvitationCodeBindActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
    }

    override fun setLayout(): Int {
        return R.layout.activity_invitation_code_bind
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
    }

    override fun initData() {
    }

    override fun initListener() {
        val edCode = findViewById<WEditText>(R.id.ed_code)
        edCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only the background changes: "abc12" (5 chars) gives ce5e5e5, "abc123" gives
            // ceb5127, and null text counts as length 0.
            override fun afterTextChanged(s: Editable?) {
                val strCode: String? = s?.toString()
                if ((strCode?.length ?: 0) < 6) {
                    findViewById<WTextView>(R.id.btn_bind).setWBackground(R.color.ce5e5e5)
                } else findViewById<WTextView>(R.id.btn_bind).setWBackground(R.color.ceb5127)
            }
        })
        findViewById<ImageView>(R.id.btn_back1).setOnClickListener {
            finishActivity()
        }
        findViewById<WTextView>(R.id.btn_bind).setOnClickListener {
            val s = findViewById<WEditText>(R.id.ed_code).text.toString()
            // Length is the only check, so any six or more characters are sent.
            if (s.length < 6) {
                toastShortCenter("请输入正确的邀请码")
                return@setOnClickListener
            }
            // The code goes in the eighth position, with all other arguments null.
            presenter.updateProperty(null, null, null, null, null, null, null, s, null)
        }
        findViewById<WTextView>(R.id.btn_copy).setOnClickListener {
            // Copies the value stored in Hawk under "wechat_kf", or an empty string when none is
            // stored.
            SoftInputUtil.clipboard(myContext, Hawk.get<String>("wechat_kf") ?: "")
        }
    }

    /**
     * Finishing after starting the success screen takes the entry screen off the back stack.
     */
    override fun updateProperty() {
        InvitationCodeBindSuccActivity.start(myContext)
        finishActivity()
    }
}
