/*
 * Submits return shipment details for a refund and closes the screen once the submission succeeds.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.order.view.OrderRundSendView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class OrderRundSendPresenter(val view: OrderRundSendView) {
    private val model = ApiModel()

    fun refundSend(
        order_refund_id: Int,
        freight_company: String,
        freight_code: String,
        delivery_number: String
    ) {
        view.showLoading()
        // The four shipment values reach the model in this order.
        model.refundSend(
            order_refund_id, freight_company, freight_code, delivery_number,
            object : BaseListener<BaseBean<Any>> {
                override fun onRequestError(t: Throwable) {
                    view.hideLoading()
                    view.toastShortCenter(t.message)
                    LogUtil.e(t.message)
                }

                // The body is ignored. finishActivity runs only on success, so after an error the
                // user stays on the form.
                override fun onRequestSuccess(response: BaseBean<Any>) {
                    view.hideLoading()
                    view.toastShortCenter("提交成功")
                    view.finishActivity()
                }

            })
    }
}
