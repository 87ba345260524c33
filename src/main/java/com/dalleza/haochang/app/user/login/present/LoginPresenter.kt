/*
 * Sends each login-screen request through ApiModel and hands the result to LoginView: SMS codes,
 * login by mobile code, by password and by one-key token, and the app init settings. Every method
 * shows loading before the call and hides it in both callbacks. On error, each one only toasts the
 * exception message and never calls the view's result method.
 */
package com.dalleza.haochang.app.user.login.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.login.bean.AppInitBean
import com.dalleza.haochang.app.user.login.bean.LoginBean
import com.dalleza.haochang.app.user.login.view.LoginView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener

class LoginPresenter(val view:LoginView) {
    /**
     * One ApiModel per presenter, shared by all five requests.
     */
    private var model=ApiModel()

    fun smsSend(mobile:String){
        view.showLoading()
        // Type 1 is fixed here. BackPswPresenter lets the caller choose the type.
        model.smsSend(mobile,1,object :BaseListener<BaseBean<List<Int>>>{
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

    fun loginByMobile(mobile:String, code:String){
        view.showLoading()
        model.loginByMobile(mobile,code,object:BaseListener<LoginBean>{
            override fun onRequestSuccess(response: LoginBean) {
                view.hideLoading()
                view.toastShortCenter("登录成功")
                view.loginByMobile(response)
            }

            override fun onRequestError(throwable: Throwable) {
                view.hideLoading()
                view.toastShortCenter(throwable.message)
            }
        })
    }

    fun loginByPasswd(mobile:String,passwd: String){
        view.showLoading()
        model.loginByPasswd(mobile,passwd,object :BaseListener<LoginBean>{
            // The success toast is shown before the view handles the LoginBean. For
            // LoginCompanyFragment, handling it ends the activity.
            override fun onRequestSuccess(response: LoginBean) {
                view.hideLoading()
                view.toastShortCenter("登录成功")
                view.loginByPasswd(response)
            }

            override fun onRequestError(throwable: Throwable) {
                view.hideLoading()
                view.toastShortCenter(throwable.message)
            }
        })
    }

    fun loginByOneKey(token:String){
        view.showLoading()
        model.loginByOneKey(token,object:BaseListener<LoginBean>{
            override fun onRequestSuccess(response: LoginBean) {
                view.hideLoading()
                view.toastShortCenter("登录成功")
                view.loginByOneKey(response)
            }

            override fun onRequestError(throwable: Throwable) {
                view.hideLoading()
                view.toastShortCenter(throwable.message)
            }
        })
    }

    fun appInit(){
        view.showLoading()
        model.appInit(object :BaseListener<BaseBean<AppInitBean>>{
            // Unlike the login calls, success shows no toast and passes the whole BaseBean, so the
            // view reads data itself.
            override fun onRequestSuccess(response: BaseBean<AppInitBean>) {
                view.hideLoading()
                view.appInit(response)
            }

            override fun onRequestError(throwable: Throwable) {
                view.hideLoading()
                view.toastShortCenter(throwable.message)
            }
        })
    }
}
