/*
 * Presenter callbacks for a login screen: SMS send, password, mobile and one-key login, and app
 * init. Only appInit has no empty default, so every implementer must supply it.
 */
package com.dalleza.haochang.app.user.login.view

import com.dalleza.haochang.app.user.login.bean.AppInitBean
import com.dalleza.haochang.app.user.login.bean.LoginBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface LoginView : BaseView {
    fun smsSend(code: String) {}
    fun loginByPasswd(response: LoginBean) {}
    fun loginByMobile(response: LoginBean) {}
    fun appInit(response: BaseBean<AppInitBean>)
    fun loginByOneKey(response: LoginBean) {}

}
