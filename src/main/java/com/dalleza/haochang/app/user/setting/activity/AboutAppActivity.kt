/*
 * Shows a static about screen with a back-and-title toolbar and turns its rows into navigation.
 * Three rows open legal pages in MyWebViewActivity, one opens the phone dialer and one opens
 * ManagerTjActivity. initData and getIntentData do nothing, so the screen needs no extras and
 * loads nothing itself.
 */
package com.dalleza.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WLinearLayout
import android.widget.FrameLayout

class AboutAppActivity : BaseAppActivity() {
    override fun initData() {
    }

    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("关于我们")

    }

    override fun initListener() {
        // Each legal row passes a fixed page address together with the title to show above that
        // page.
        findViewById<FrameLayout>(R.id.btn_yszc).setOnClickListener {
            MyWebViewActivity.start(my@ myContext, "https://app.example/czl_privacy.html", "隐私政策")
        }

        findViewById<FrameLayout>(R.id.btn_fwtk).setOnClickListener {
            MyWebViewActivity.start(my@ myContext, "https://app.example/czl_service.html", "服务条款")
        }

        findViewById<FrameLayout>(R.id.btn_rjxkxy).setOnClickListener {
            MyWebViewActivity.start(my@ myContext, "https://app.example/czl_usage.html", "软件许可使用协议")
        }

        // ACTION_DIAL only fills the dialer with the number and leaves the user to place the call,
        // so no call permission is needed.
        findViewById<FrameLayout>(R.id.btn_mobile).setOnClickListener {

            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:" + "0000-00000000")
            intent.setData(data)
            startActivity(intent)
        }
        findViewById<WLinearLayout>(R.id.btn_tj).setOnClickListener {

            ManagerTjActivity.start(myContext)

        }


    }

    override fun setLayout(): Int {
        return R.layout.activity_about_app

    }

    /**
     * Launch helper; the intent carries no extras because the screen reads none.
     */
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutAppActivity::class.java))
        }
    }
}
