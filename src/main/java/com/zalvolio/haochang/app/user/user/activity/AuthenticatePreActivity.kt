/*
 * Introduces the authentication process and offers a guide document through AuthenticatePreDialog.
 * The download choice asks the presenter for the file URL, and indexDocx then saves that file
 * under the app's external downloads folder. The confirm button moves on to AuthenticateActivity,
 * and a CloseAuthentication event, posted after a successful payment, finishes this screen.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment

import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.event.FinishActivityEvent
import com.zalvolio.haochang.app.user.user.present.AuthenticatePrePresenter
import com.zalvolio.haochang.app.user.user.view.AuthenticatePreView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.http.download.RxNet
import com.zalvolio.haochang.base.http.download.callback.DownloadCallback
import com.zalvolio.haochang.base.util.LogUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar

import io.reactivex.disposables.Disposable

import java.io.File

import kotlinx.android.synthetic.main.user_activity_authenticate_pre.*

import org.greenrobot.eventbus.Subscribe

class AuthenticatePreActivity: BaseActivity(), AuthenticatePreView {

    private var dialog: AuthenticatePreDialog? = null
    val presenter = AuthenticatePrePresenter(this)

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AuthenticatePreActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {

    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
    }

    override fun initListener() {
        btn_ok.setOnClickListener {
            AuthenticateActivity.start(myContext)
        }
        btn_ckgh.setOnClickListener {
            // The dialog is built on the first tap and reused on later taps.
            if (dialog == null) {
                dialog = AuthenticatePreDialog(myContext, object : AuthenticatePreDialog.OnClick {
                    override fun download() {
                        presenter.indexDocx()
                    }

                    override fun send() {
                        SendEmailActivity.start(myContext)
                    }

                })
            }
            dialog?.show()
        }
        btn_back1.setOnClickListener {
            finishActivity()
        }
    }

    override fun initData() {

    }

    override fun setLayout(): Int {
        return R.layout.user_activity_authenticate_pre
    }

    /**
     * Called by the presenter with the document URL. The file is saved as <external
     * downloads>/<user_id>/<name>; for example, a URL ending in /docs/guide.docx is saved as
     * guide.docx inside the user's folder.
     */
    override fun indexDocx(url: String) {
        // The stored user id becomes the name of the per-user subfolder.
        val fileName: String? = Hawk.get("user_id")
        // Keeps everything after the last separator; a URL with no separator gives lastIndexOf -1
        // and thus the whole URL.
        val str = url.substring(url.lastIndexOf(File.separator) + 1)
        val path =
            myContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + File.separator + fileName + File.separator + str
        LogUtil.i("download", "download path = $path")
        // Starts the download from the main thread, whatever thread the presenter called back on.
        runOnUiThread {
            RxNet.download(url,path, object : DownloadCallback {
                override fun onStart(d: Disposable?) {

                }

                override fun onFinish(file: File?) {
                    LogUtil.i("download", "下载完成 ${file?.absolutePath}")
                    // The toast gives the absolute path so the user can find the saved file.
                    toastShortCenter("下载完成，请到 ${file?.absolutePath} 查看")
                }

                override fun onProgress(totalByte: Long, currentByte: Long, progress: Int) {

                }

                // Errors are logged and reported to the user.
                override fun onError(msg: String?) {
                    LogUtil.i("download", msg)
                    toastShortCenter("下载失败")
                }

            })

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base activity sees it during setup; onFinishEvent
        // relies on it to receive events.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onFinishEvent(event: FinishActivityEvent) {
        if ("CloseAuthentication" == event.tag) {
            finishActivity()
        }
    }
}
