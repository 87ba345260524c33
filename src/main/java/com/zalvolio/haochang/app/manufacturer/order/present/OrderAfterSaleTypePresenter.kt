/*
 * Loads one order by its number for the after-sale type screen and passes it to
 * OrderAfterSaleTypeView, with the loading indicator shown during the request.
 */
package com.zalvolio.haochang.app.manufacturer.order.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetBean
import com.zalvolio.haochang.app.manufacturer.order.view.OrderAfterSaleTypeView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class OrderAfterSaleTypePresenter constructor(val view: OrderAfterSaleTypeView) {

    private val model: ApiModel = ApiModel()

    fun orderGet(order_no: String) {
        view.showLoading()
        model.orderGet(order_no, object : BaseListener<BaseBean<OrderGetBean>> {
            override fun onRequestSuccess(response: BaseBean<OrderGetBean>) {
                view.hideLoading()
                // A success with null data only hides the indicator, while a failure toasts and
                // logs the throwable's message instead.
                response.data?.let {
                    view.orderGet(it)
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
