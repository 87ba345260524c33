/*
 * Sends content and image strings through ApiModel.userCreate with loading shown around the call.
 * On success it shows the "提交成功" toast and closes the screen; on error it only toasts the message.
 */
package com.dalleza.haochang.app.user.setting.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.setting.view.UserFeedbackView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener

class UserFeedbackPresenter(val view: UserFeedbackView) {

    private val model = ApiModel()

    fun userCreate(content: String, image: String) {
        view.showLoading()
        model.userCreate(content, image, object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("提交成功")
                view.finishActivity()

            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }
        })
    }


}
