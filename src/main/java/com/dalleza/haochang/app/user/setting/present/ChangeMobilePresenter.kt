/*
 * Changes the account's mobile number in two requests: it sends an SMS code, then submits the old
 * number, the new number and the code. Each request shows loading, and both callbacks hide it. On
 * a successful change it posts LoginOutEvent(-1) on the default EventBus, shows a toast and closes
 * the screen.
 */
package com.dalleza.haochang.app.user.setting.present

import com.dalleza.haochang.app.general.event.LoginOutEvent
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.setting.view.ChangeMobileView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener

import org.greenrobot.eventbus.EventBus

class ChangeMobilePresenter(val view: ChangeMobileView) {

    private val model = ApiModel()

    fun smsSend(mobile: String){

        view.showLoading()


        // The second argument is the constant 3, the same value ChangePswPresenter uses for its
        // code request.
        model.smsSend(mobile,3, object : BaseListener<BaseBean<List<Int>>>{
            override fun onRequestSuccess(response: BaseBean<List<Int>>) {
                view.hideLoading()
                view.toastShortCenter("发送验证码成功")

                // The response list is not forwarded. The view only gets an empty string as a
                // signal that sending succeeded.
                view.smsSend("")
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

        })

    }

    fun userChangeMobile(before: String, after: String, code: String){

        view.showLoading()

        model.userChangeMobile(before, after, code, object : BaseListener<BaseBean<Any>>{
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // The event is posted before the toast and finishActivity, so subscribers hear of
                // the change before this screen closes.
                EventBus.getDefault().post(LoginOutEvent(-1))
                view.toastShortCenter("修改成功")
                view.finishActivity()
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

        })

    }

}
