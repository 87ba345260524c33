/*
 * Loads one order's detail for the logistics screen and hands it to OrderLogisticsView. Both
 * methods show the loading indicator and request either the manufacturer or the business detail
 * from ApiModel. They hide the indicator on success and on error. Errors are toasted and logged,
 * and a successful response is passed on only when its data is non-null.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.view.OrderLogisticsView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class OrderLogisticsPresenter(val view: OrderLogisticsView) {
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
                response.data?.apply {
                    view.orderGet(this)
                }
            }
        })
    }

    /**
     * Same flow as orderGet but through the business detail endpoint. The view receives both kinds
     * of result through the one orderGet callback.
     */
    fun businessOrderGet(order_no: String) {
        view.showLoading()
        model.businessOrderGet(order_no, object : BaseListener<BaseBean<OrderGetBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<OrderGetBean>) {
                view.hideLoading()
                response.data?.apply {
                    view.orderGet(this)
                }
            }
        })
    }
}
