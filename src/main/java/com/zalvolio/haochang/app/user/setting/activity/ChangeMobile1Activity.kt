/*
 * Asks the user to retype their current phone number as the first step of changing it. The "next"
 * toolbar text compares the input exactly with the number stored in Hawk under "user_phone". A
 * mismatch shows a toast, and a match moves on to ChangeMobile2Activity.
 */
package com.zalvolio.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar

@Deprecated("已弃用")
class ChangeMobile1Activity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangeMobile1Activity::class.java))
        }
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_change_mobile1
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)//设置标题栏样式
        setTitle("输入原手机号")
        setToolbarRightTv("下一步") {
            val mobile = Hawk.get<String>("user_phone")
            // The comparison is exact string equality, so spaces or other characters in the input
            // cause a mismatch.
            if (findViewById<EditText>(R.id.ed_mobile).text.toString() != mobile) {
                toastShortCenter("验证失败")
            } else {
                ChangeMobile2Activity.start(myContext)
                // Finished after starting step two, so going back from step two does not return to
                // this screen.
                finishActivity()
            }
        }
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun getIntentData() {
    }
}
