/*
 * Drives a password-recovery screen by turning its actions into ApiModel requests. Each method
 * shows the loading indicator, sends one request with an anonymous BaseListener, and hides the
 * indicator first in both the success and error callbacks, so a failed request never leaves the
 * view stuck loading.
 */
package com.zalvolio.haochang.app.user.login.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.user.login.view.BackPswView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener

class BackPswPresenter(val view: BackPswView) {
    /**
     * One ApiModel per presenter, used by both requests.
     */
    private val model = ApiModel()

    /**
     * The type argument is passed to ApiModel unchanged; LoginPresenter sends the same request
     * with a fixed 1.
     */
    fun smsSend(mobile: String, type: Int) {
        view.showLoading()
        model.smsSend(mobile, type, object : BaseListener<BaseBean<List<Int>>> {
            override fun onRequestSuccess(response: BaseBean<List<Int>>) {
                view.hideLoading()
                view.toastShortCenter("发送验证码成功")
                // The view gets an empty string, not anything taken from the response.
                view.smsSend("")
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

    fun checkUser(mobile: String, code: String) {
        view.showLoading()
        model.checkUser(mobile, code, object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // Success only signals the view; the response body is not inspected.
                view.checkUser()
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
