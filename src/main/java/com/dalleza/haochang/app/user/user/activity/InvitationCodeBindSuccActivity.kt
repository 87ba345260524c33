/*
 * Screen shown after binding. It displays the code stored in Hawk under "code" and offers a share
 * dialog, built once in initView with the stored task_id or 0.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView
import com.orhanobut.hawk.Hawk

/**
 * 邀请码绑定成功
 */
class InvitationCodeBindSuccActivity : BaseAppActivity() {

    /**
     * Nullable so initView can create it on first use and skip rebuilding it on repeated calls.
     */
    private var dialog: ShareTaskDialog? = null

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, InvitationCodeBindSuccActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
    }

    override fun setLayout(): Int {
        return R.layout.activity_invitation_code_bind_succ
    }

    override fun initView() {
        setNeedShare(true)
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        findViewById<TextView>(R.id.tv_code).text = Hawk.get("code")
        if (dialog == null) {
            val task_id = Hawk.get<Int>("task_id") ?: 0
            dialog = ShareTaskDialog(task_id)
        }
    }

    override fun initData() {
    }

    override fun initListener() {
        // Back only finishes this screen; the bind screen already finished itself before starting
        // this one.
        findViewById<ImageView>(R.id.btn_back1).setOnClickListener {
            finishActivity()
        }
        findViewById<WTextView>(R.id.btn_share).setOnClickListener {
            showDia()
        }
    }

    /**
     * Skips show while the dialog fragment is already added, so repeated taps do not attach it
     * twice.
     */
    fun showDia() {
        dialog?.let {
            if (!it.isAdded)
                it.show(supportFragmentManager, "")
        }
    }
}
