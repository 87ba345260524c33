/*
 * Entry screen before enterprise authentication that either moves on to the authentication form or
 * opens a dialog offering to download a document or send it by email. A download goes in two
 * steps: the dialog asks the presenter for the file address, and the presenter calls back
 * indexDocx(url), which saves the file into a per-user folder. The screen closes from its back
 * button or when an EventBus FinishActivityEvent tagged "CloseAuthentication" arrives. That second
 * path only works because EventBus is enabled before super.onCreate runs.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.widget.ImageView
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.FinishActivityEvent
import com.dalleza.haochang.app.user.user.present.AuthenticatePrePresenter
import com.dalleza.haochang.app.user.user.view.AuthenticatePreView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.download.RxNet
import com.dalleza.haochang.base.http.download.callback.DownloadCallback
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView
import com.orhanobut.hawk.Hawk
import io.reactivex.disposables.Disposable
import java.io.File
import org.greenrobot.eventbus.Subscribe

class AuthenticatePreActivity : BaseAppActivity(), AuthenticatePreView {

    companion object {
        //跳转方法
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AuthenticatePreActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {

    }

    override fun setLayout(): Int = R.layout.user_activity_authenticate_pre

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
    }

    override fun initListener() {
        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {
            AuthenticateActivity.start(myContext)
        }
        findViewById<TextView>(R.id.btn_ckgh).setOnClickListener {
            // The dialog is built on the first tap and reused on later taps, so its callbacks are
            // bound only once.
            if (dialog == null) {
                dialog =
                    AuthenticatePreDialog(myContext, object : AuthenticatePreDialog.OnClick {
                        override fun download() {
                            // The presenter looks up the file address and hands it back through
                            // indexDocx(url) below.
                            presenter.indexDocx()
                        }

                        override fun send() {
                            SendEmailActivity.start(myContext)
                        }
                    })
            }
            dialog?.show()
        }
        findViewById<ImageView>(R.id.btn_back1).setOnClickListener {
            finishActivity()
        }
    }

    override fun initData() {

    }

    private var dialog: AuthenticatePreDialog? = null

    val presenter = AuthenticatePrePresenter(this)

    override fun indexDocx(url: String) {
        // Takes everything after the last separator as the file name, e.g. "docs/guide/form.docx"
        // gives "form.docx".
        val filename = url.substring(url.lastIndexOf(File.separator) + 1)
        val user_id = Hawk.get<Int>("user_id")
        // The file goes into the app's external Downloads directory, inside a subfolder named
        // after the stored user id, so each user's downloads stay apart.
        val path =
            myContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + "${File.separator}" + "$user_id" + "${File.separator}" + filename
        LogUtil.i("download", "download path = $path")
        // The download starts on the main thread, whichever thread delivered the URL.
        runOnUiThread {
            RxNet.download(url, path, object : DownloadCallback {
                override fun onFinish(file: File?) {
                    LogUtil.i("download", "下载完成 ${file?.absolutePath}")
                    toastShortCenter("下载完成，请到 ${file?.absolutePath} 查看")
                }

                override fun onProgress(totalByte: Long, currentByte: Long, progress: Int) {

                }

                override fun onStart(d: Disposable) {

                }

                override fun onError(msg: String) {
                    LogUtil.i("download", msg)
                    toastShortCenter("下载失败")
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Enabled before super.onCreate so that the @Subscribe handler below can receive events.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onFinishEvent(event: FinishActivityEvent) {
        // Events with other tags are ignored, so other screens can be closed without touching this
        // one.
        if (event.tag == "CloseAuthentication") {
            finishActivity()
        }
    }
}
