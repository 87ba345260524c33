/*
 * Sends the pay request for one authentication record with the chosen pay type, showing loading
 * until the request ends and passing the result to AuthenticatePayView.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.user.bean.AuthenticatePayBean
import com.dalleza.haochang.app.user.user.view.AuthenticatePayView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener

class AuthenticatePayPresenter(val view: AuthenticatePayView) {

    private val model = ApiModel()

    fun authenticationPay(authentication_id: Int, pay_type: Int) {
        view.showLoading()
        model.authenticationPay(authentication_id, pay_type, object : BaseListener<BaseBean<AuthenticatePayBean>> {
            override fun onRequestSuccess(response: BaseBean<AuthenticatePayBean>) {
                view.hideLoading()
                // A response without data hides the loading indicator but calls nothing else on
                // the view.
                response.data?.let {
                    view.authenticationPay(it)
                }
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }
        })
    }

}
