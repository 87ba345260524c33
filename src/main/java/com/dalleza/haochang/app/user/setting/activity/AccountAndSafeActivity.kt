/*
 * Shows a settings screen with the user's stored phone number masked and two rows that open the
 * change-mobile and change-password screens. The number is read from Hawk under "user_phone" when
 * the view is built. The activity asks for EventBus delivery before creation and closes itself
 * when a LoginOutEvent arrives with code -1.
 */
package com.dalleza.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.LoginOutEvent
import com.dalleza.haochang.base.activity.BaseActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import org.greenrobot.eventbus.Subscribe

/**
 * 账号与安全
 */
@Deprecated("已弃用")
class AccountAndSafeActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Plain explicit intent with no extras, so callers only need a Context.
            context.startActivity(Intent(context, AccountAndSafeActivity::class.java))
        }
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_account_and_safe
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)//设置标题栏样式
        setTitle("编辑资料")
        val mobile = Hawk.get<String>("user_phone")
        // Keeps the first three characters and everything from index 7 on, e.g. "13812345678"
        // becomes "138****5678"; the stored value must be non-null and at least 7 characters long
        // or substring throws.
        findViewById<TextView>(R.id.tv_hc).text = mobile.substring(0, 3) + "****" + mobile.substring(7)
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.btn_change_mobile).setOnClickListener {
            ChangeMobile1Activity.start(myContext)
        }
        findViewById<LinearLayout>(R.id.btn_change_psw).setOnClickListener {
            ChangePswActivity.start(myContext)
        }
    }

    override fun initData() {
    }

    override fun getIntentData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate so it is already in place while the base class's
        // creation runs.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onToken(event: LoginOutEvent) {
        // Only code -1 closes the screen; every other code is ignored.
        when (event.code) {
            -1 -> finishActivity()
        }
    }
}
