/*
 * Sends a new password through ApiModel. On success it toasts and closes the screen through
 * ResetPswView. On failure it only toasts the error, which leaves the screen open for another try.
 */
package com.dalleza.haochang.app.user.login.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.login.view.ResetPswView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener

class ResetPswPresenter(val view:ResetPswView) {

    private val model=ApiModel()

    fun setPasswd(passwd:String){
        view.showLoading()
        // Only the password is sent; no phone or code travels with this request.
        model.setPasswd(passwd,object:BaseListener<BaseBean<Any>>{
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("密码设置成功")
                view.finishActivity()
            }

            override fun onRequestError(throwable: Throwable) {
                view.hideLoading()
                view.toastShortCenter(throwable.message)
            }
        })
    }
}
