/*
 * Sends a contract payment request built by ContractUpActivity and tells the view when the server
 * returns data. The loading indicator is shown around the call, and a failure shows a centered
 * toast with the error message and logs it.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.order.activity.ContractUpActivity
import com.dalleza.haochang.app.manufacturer.order.view.ContractUpView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class ContractUpPresenter(val view: ContractUpView) {

    private val model = ApiModel()

    fun orderContractPay(request: ContractUpActivity.ContractUpRequest) {
        view.showLoading()
        model.orderContractPay(request, object : BaseListener<BaseBean<Any?>> {
            override fun onRequestSuccess(response: BaseBean<Any?>) {
                view.hideLoading()
                // The view is told only when data is non-null. A null body just hides the loader.
                if (response.data != null) {
                    view.orderContractPay()
                }
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }
}
