/*
 * Resets the password in three steps. It sends an SMS code, checks the mobile and code with
 * checkUser, then submits the new password with setPasswd. The presenter keeps no state between
 * calls, so the view drives the order through the smsSend and checkUser callbacks. Each request
 * shows loading and hides it in both callbacks, and each failure shows a toast with the
 * throwable's message.
 */
package com.dalleza.haochang.app.user.setting.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.setting.view.ChangePswView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener

class ChangePswPresenter(val view:ChangePswView) {

    private val model = ApiModel()

    fun smsSend(mobile: String){

        view.showLoading()


        model.smsSend(mobile,3, object : BaseListener<BaseBean<List<Int>>>{
            override fun onRequestSuccess(response: BaseBean<List<Int>>) {
                view.hideLoading()
                view.toastShortCenter("发送验证码成功")

                view.smsSend("")
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

        })

    }

    fun checkUser(mobile: String,code:String){

        view.showLoading()


        model.checkUser(mobile, code, object : BaseListener<BaseBean<Any>>{
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()

                // Success brings no toast. This callback is the view's only sign that the code was
                // accepted.
                view.checkUser()
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

        })

    }

    /**
     * Only the password is sent. Nothing here links it to the mobile number or code checked in
     * checkUser.
     */
    fun setPasswd(passwd: String){
        view.showLoading()

        model.setPasswd(passwd, object : BaseListener<BaseBean<Any>>{
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("密码设置成功")
                view.finishActivity()
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

        })
    }


}
