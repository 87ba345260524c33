/*
 * Shows a static notification-settings screen with a back-arrow toolbar and a title. It inflates
 * its layout and reads no intent data, loads nothing and sets no listeners.
 */
package com.zalvolio.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import com.zalvolio.haochang.R
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar

class NoticeActivity: BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, NoticeActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {

    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("通知设置")

    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun setLayout(): Int {
        // Everything shown comes from this layout; no code here binds to its views.
        return R.layout.user_activity_notice
    }



}
