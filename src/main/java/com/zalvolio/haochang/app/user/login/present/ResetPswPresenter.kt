/*
 * Submits a new password for the reset screen. It shows loading, calls ApiModel.setPasswd and
 * hides loading on either outcome; on success it toasts a confirmation and closes the activity, on
 * failure it toasts the error and leaves the screen open.
 */
package com.zalvolio.haochang.app.user.login.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.user.login.view.ResetPswView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener

class ResetPswPresenter(val view: ResetPswView) {
    private val model = ApiModel()

    fun setPasswd(passwd: String) {
        view.showLoading()
        model.setPasswd(passwd, object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("密码设置成功")
                // Closing happens only on success, so the user can retry after an error.
                view.finishActivity()
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            override fun onProgress(currentBytes: Long, totalBytes: Long) {
                super.onProgress(currentBytes, totalBytes)
            }
        })
    }
}
