/*
 * Loads one order for the after-sale type screen. orderGet shows the view's loading state and asks
 * ApiModel for the order by its number. Either callback hides loading first; then an error is
 * toasted and logged, or the order is handed to the view.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.view.OrderAfterSaleTypeView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class OrderAfterSaleTypePresenter(val view: OrderAfterSaleTypeView) {
    private val model = ApiModel()

    fun orderGet(order_no: String) {
        view.showLoading()
        model.orderGet(order_no, object : BaseListener<BaseBean<OrderGetBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<OrderGetBean>) {
                view.hideLoading()
                // A success with null data only hides loading, and the view gets no order
                // callback.
                response.data?.let {
                    view.orderGet(it)
                }
            }
        })
    }
}
