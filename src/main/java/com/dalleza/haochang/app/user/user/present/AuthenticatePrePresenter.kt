/*
 * Loads the authentication notice text for AuthenticatePreView, with a loading indicator shown
 * around the request.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.user.view.AuthenticatePreView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class AuthenticatePrePresenter(val view: AuthenticatePreView) {

    private val model = ApiModel()

    // 认证须知
    fun indexDocx() {
        view.showLoading()
        model.indexDocx(object : BaseListener<BaseBean<String>> {
            override fun onRequestSuccess(response: BaseBean<String>) {
                view.hideLoading()
                // Passes data through even when it is null, so the view must handle a null notice.
                view.indexDocx(response.data)
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                // The error message goes both to a centered toast and to the log.
                LogUtil.e(t.message)
            }
        })
    }

}
