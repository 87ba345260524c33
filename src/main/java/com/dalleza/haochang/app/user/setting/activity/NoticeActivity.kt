/*
 * Shows the notification settings screen: a back-arrow toolbar titled "通知设置" over
 * user_activity_notice, with no data loading or listeners.
 */
package com.dalleza.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import com.dalleza.haochang.R
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar

class NoticeActivity : BaseAppActivity() {

    override fun getIntentData() {
    }


    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, NoticeActivity::class.java))
        }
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
        return R.layout.user_activity_notice
    }
}
