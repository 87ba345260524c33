/*
 * Submits an order cancellation with a reason code, description and comment, and tells
 * OrderCloseView when it succeeds. The loading indicator is shown before the request and hidden
 * first in both callbacks.
 */
package com.zalvolio.haochang.app.manufacturer.order.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.order.view.OrderCloseView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class OrderClosePresenter constructor(val view: OrderCloseView) {

    private val model: ApiModel = ApiModel()


    fun orderClose(
            order_no: String,
            cancel_code: Int,
            cancel_desc: String,
            cancel_comment: String) {
        view.showLoading()
        model.orderClose(
                order_no,
                cancel_code,
                cancel_desc,
                cancel_comment,
                object : BaseListener<BaseBean<Any>> {
                    // The response body is ignored: any success, whatever its data, triggers
                    // view.orderClose().
                    override fun onRequestSuccess(response: BaseBean<Any>) {
                        view.hideLoading()
                        view.orderClose()
                    }

                    // On failure the view only gets a toast of the throwable's message, which may
                    // be null, and view.orderClose() is not called.
                    override fun onRequestError(t: Throwable) {
                        view.hideLoading()
                        view.toastShortCenter(t.message)
                        LogUtil.e(t.message)
                    }
                })
    }
}
