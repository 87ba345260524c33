/*
 * Closes an order. orderClose shows loading and passes the order number and the cancel code,
 * description and comment to ApiModel. Either callback hides loading first, and a failure toasts
 * and logs the error message.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.order.view.OrderCloseView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class OrderClosePresenter(val view: OrderCloseView) {
    private val model = ApiModel()

    open fun orderClose(order_no: String, cancel_code: Int,cancel_desc:String,cancel_comment: String) {
        view.showLoading()
        model.orderClose(order_no,cancel_code, cancel_desc, cancel_comment,object : BaseListener<BaseBean<Any>>{
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // The response body is ignored, so any success tells the view the close went
                // through.
                view.orderClose()
            }
        })
    }
}
