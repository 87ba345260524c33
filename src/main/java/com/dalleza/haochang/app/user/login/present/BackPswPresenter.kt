/*
 * Runs the two requests of password recovery through ApiModel: sending an SMS code, then checking
 * the phone with that code. Both report back to BackPswView. Each call shows the loading state
 * first and hides it in both the success and the error callback. Errors reach the user only as a
 * toast of the exception message.
 */
package com.dalleza.haochang.app.user.login.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.login.view.BackPswView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener

class BackPswPresenter(val view:BackPswView) {

    private val model=ApiModel()

    /**
     * type is passed on as given, while LoginPresenter always sends 1.
     */
    fun smsSend(mobile:String,type:Int){
        view.showLoading()
        model.smsSend(mobile,type,object :BaseListener<BaseBean<List<Int>>>{
            override fun onRequestSuccess(response: BaseBean<List<Int>>) {
                view.hideLoading()
                view.toastShortCenter("发送验证码成功")
                view.smsSend("")
            }

            override fun onRequestError(throwable: Throwable) {
                view.hideLoading()
                view.toastShortCenter(throwable.message)
            }
        })
    }

    fun checkUser(mobile:String,code:String){
        view.showLoading()
        model.checkUser(mobile,code,object :BaseListener<BaseBean<Any>>{
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // The response body is not read; success alone moves the view on.
                view.checkUser()
            }

            override fun onRequestError(throwable: Throwable) {
                view.hideLoading()
                view.toastShortCenter(throwable.message)
            }
        })
    }
}
