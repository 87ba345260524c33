/*
 * Shows a static "about us" screen whose rows open the privacy policy, service terms and software
 * licence pages in WebViewActivity, or open the phone dialer. Every row just launches another
 * screen, so the activity keeps no state and loads no data.
 */
package com.zalvolio.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.FrameLayout
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.activity.WebViewActivity
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar

class AboutAppActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutAppActivity::class.java))
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_about_app
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)//设置标题栏样式
        setTitle("关于我们")
    }

    override fun initListener() {
        //隐私政策
        findViewById<FrameLayout>(R.id.btn_yszc).setOnClickListener {
            // Each legal page passes a display title and a fixed URL to WebViewActivity, which
            // shows the page inside the app.
            WebViewActivity.start(myContext, "隐私政策", "https://app.example/privacy.html")
        }
        //服务条款
        findViewById<FrameLayout>(R.id.btn_fwtk).setOnClickListener {
            WebViewActivity.start(myContext, "服务条款", "https://app.example/service.html")
        }
        //软件许可使用协议
        findViewById<FrameLayout>(R.id.btn_rjxkxy).setOnClickListener {
            WebViewActivity.start(myContext, "软件许可使用协议", "https://app.example/usage.html")
        }
        //电话
        findViewById<FrameLayout>(R.id.btn_mobile).setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in and leaves the user to
            // place the call, so no call permission is required.
            val intent = Intent(Intent.ACTION_DIAL)
            val data: Uri = Uri.parse("tel:0000-00000000")
            intent.data = data
            startActivity(intent)
        }

    }

    override fun initData() {
    }

    override fun getIntentData() {
    }


}
