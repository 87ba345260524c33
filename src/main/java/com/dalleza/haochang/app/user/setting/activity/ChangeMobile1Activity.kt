/*
 * First step of a mobile-number change, marked deprecated. The toolbar's right-hand text action
 * checks the typed number against the one stored in Hawk under user_phone. Only an exact string
 * match moves on to ChangeMobile2Activity.
 */
package com.dalleza.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.dalleza.haochang.R
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.orhanobut.hawk.Hawk

/**
 * 输入原手机号
 */
@Deprecated("已弃用")
class ChangeMobile1Activity : BaseAppActivity() {
    override fun initData() {
    }

    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("输入原手机号")

        setToolbarRightTv("下一步", View.OnClickListener {
            val phone = Hawk.get<String>("user_phone")
            // A mismatch only shows a toast and stays on this screen; a match starts step two and
            // then calls finishActivity.
            if (findViewById<EditText>(R.id.ed_mobile).text.toString() != phone) {
                toastShortCenter("验证失败")
            } else {
                ChangeMobile2Activity.start(myContext)
                finishActivity()
            }

        })
    }

    override fun initListener() {
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_change_mobile1
    }


    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangeMobile1Activity::class.java))
        }
    }
}
