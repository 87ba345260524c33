/*
 * Submits the return-shipment details for a refund through ApiModel.refundSend, showing a loader
 * until the callback arrives. On success it shows a confirmation toast and closes the screen
 * through finishActivity. On error it toasts and logs the message and leaves the screen open, so
 * the user can submit again.
 */
package com.zalvolio.haochang.app.manufacturer.order.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.order.view.OrderRundSendView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class OrderRundSendPresenter(val view: OrderRundSendView) {
    private val model = ApiModel()

    fun refundSend(order_refund_id:Int,freight_company:String,freight_code:String,delivery_number:String) {
        view.showLoading()
        model.refundSend(order_refund_id,freight_company,freight_code,delivery_number,object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("提交成功")
                view.finishActivity()
            }
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }
}
