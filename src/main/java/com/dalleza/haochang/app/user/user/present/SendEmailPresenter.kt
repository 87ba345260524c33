/*
 * Asks the server through ApiModel to send a document to a given email address, then confirms and
 * closes the screen.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.user.view.SendEmailView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class SendEmailPresenter(val view: SendEmailView) {
    private val model: ApiModel = ApiModel()

    /**
     * 发送邮件
     */
    fun mailSendDocument(address: String)
    {
        view.showLoading()
        model.mailSendDocument(address, object :BaseListener<BaseBean<Any>>{
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            // The response body is ignored. Any success shows a fixed confirmation toast and then
            // finishes the activity, while errors leave the screen open.
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("邮件已发送")
                view.finishActivity()
            }
        })
    }
}
