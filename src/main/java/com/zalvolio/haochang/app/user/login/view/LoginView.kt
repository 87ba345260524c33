/*
 * Callbacks through which LoginPresenter delivers results. The login and SMS callbacks have empty
 * default bodies, so a screen overrides only those it uses, but versionCheck has none and must be
 * implemented.
 */
package com.zalvolio.haochang.app.user.login.view

import com.zalvolio.haochang.app.user.login.bean.LoginBean
import com.zalvolio.haochang.app.user.login.bean.VersionCheckBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 *  登录view
 */
interface LoginView : BaseView {
    fun loginByOneKey(response: LoginBean) {}

    fun loginByMobile(response: LoginBean) {}

    fun loginByPasswd(response: LoginBean) {}

    fun smsSend(code: String) {}

    fun versionCheck(response: BaseBean<VersionCheckBean>)


}
