package com.dalleza.haochang.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.baidu.mobstat.StatService
import com.dalleza.haochang.MyApplication
import com.dalleza.haochang.app.user.login.activity.LoginActivity
import com.dalleza.haochang.base.websocket.WebSocketHelper
import com.orhanobut.hawk.Hawk

/**
 * 启动页: the terms and privacy agreement is asked for once ("is_ok_launcher"); refusing it closes
 * the app. With it, the SDKs that wait for it start, then the guide opens on the first run, the
 * login page without a token, the main page with one.
 */
class LauncherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Hawk.get<Boolean>("is_ok_launcher") == true) {
            next(false)
            return
        }
        val dialog = MyDialog(this, onClick = object : MyDialog.OnClick {
            override fun onCanelClick() {
                finish()
            }

            override fun onOkClick() {
                Hawk.put("is_ok_launcher", true)
                StatService.setAuthorizedState(this@LauncherActivity, true)
                next(true)
            }
        })
        dialog.setOnCancelListener { finish() }
        dialog.show()
    }

    private fun next(firstRun: Boolean) {
        MyApplication.getInstance()?.run {
            initBugly()
            initUm()
            initCloudChannel()
        }
        when {
            firstRun -> GuideActivity.start(this)
            Hawk.get<String>("token").isNullOrBlank() -> LoginActivity.start(this)
            else -> {
                MainActivity.start(this)
                WebSocketHelper.connect()
            }
        }
        finish()
    }
}
