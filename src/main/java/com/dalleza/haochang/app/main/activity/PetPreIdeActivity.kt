/*
 * Identity verification flow. The entered name and ID number go to presenter.preSendIdentity, and
 * the returned string drives an AuthTask authorization on a background thread. The result is
 * posted to mHandler with what 1, and a successful auth code goes to presenter.verifyIdentity. Its
 * callback stores the verified flag and moves on to post creation. Each step starts only from the
 * callback of the step before it.
 */
package com.dalleza.haochang.app.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import com.dalleza.haochang.R
import com.dalleza.haochang.app.main.present.PetPresenter
import com.dalleza.haochang.app.main.view.PetView
import com.dalleza.haochang.app.user.user.bean.AuthResult
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.alipay.sdk.app.AuthTask
import com.dh.zxinglibrary.camera.cameralibrary.util.LogUtil
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.activity_pet_pre_ide.*

class PetPreIdeActivity : BaseAppActivity(), PetView {

    private val presenter = PetPresenter(this)

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PetPreIdeActivity::class.java))
        }
    }

    // A Handler built without a Looper is bound to the creating thread, here the main thread, so
    // results from the worker thread are handled where UI work is allowed.
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // The worker thread puts the map returned by authV2 in msg.obj; the cast
                    // relies on that.
                    val authResult = AuthResult(msg.obj as Map<String?, String?>, true)
                    if (authResult.resultStatus == "9000" && authResult.resultCode == "200") { // 获取授权成功。
                        LogUtil.e("获取授权成功 ： $authResult")
                        // Both status checks must pass. A null auth code is sent as an empty
                        // string, and the failure branch only logs, so the user sees no message.
                        presenter.verifyIdentity(authResult.authCode ?: "")
                    } else { // 其他状态值则为授权失败
                        LogUtil.e("获取授权失败")
                    }
                }
            }
        }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("身份认证")
    }

    override fun getIntentData() {
    }

    override fun initData() {
    }


    override fun initListener() {
        btn_ok.setOnClickListener {
            val name = ed_name.text.toString()
            val ide = ed_ide.text.toString()
            // Only emptiness is checked, and name is checked before the ID number; any format
            // check is left to the server.
            if (name.isEmpty()) {
                toastShortCenter("请输入真实姓名")
                return@setOnClickListener
            }
            if (ide.isEmpty()) {
                toastShortCenter("请输入身份证号")
                return@setOnClickListener
            }

            presenter.preSendIdentity(name, ide)
        }
    }


    // Called by the presenter with the authorization info string; the toast is shown before the
    // authorization UI opens.
    override fun preSendIdentity(str: String) {
        toastLongCenter("身份信息审核中...")
        val authRunnable = Runnable { // 构造AuthTask 对象
            val authTask = AuthTask(myContext as Activity)
            // 调用授权接口，获取授权结果
            val authResult = authTask.authV2(str, true)
            // what = 1 is the only case mApplication's handler processes; any other value would be
            // dropped.
            val msg = Message()
            msg.what = 1
            msg.obj = authResult
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val authThread = Thread(authRunnable)
        authThread.start()
    }

    override fun verifyIdentity() {
        // The flag 1 is stored before leaving, so it persists after this screen closes.
        Hawk.put("identity_verify", 1)
        PetCreateActivity.start(myContext)
        // Finishing removes the verification screen, so going back from post creation skips it.
        finishActivity()
    }

    override fun setLayout(): Int {
        return R.layout.activity_pet_pre_ide
    }

}
