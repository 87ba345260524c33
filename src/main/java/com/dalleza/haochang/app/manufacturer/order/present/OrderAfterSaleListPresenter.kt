/*
 * Feeds the after-sale order list screen with two calls: orderList fetches one page per call
 * without a loading indicator, and refundDelete removes a refund record. refundDelete follows the
 * usual pattern of showing loading, then hiding it in both callbacks, toasting and logging any
 * failure.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.app.manufacturer.order.view.OrderAfterSaleListView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class OrderAfterSaleListPresenter(val view: OrderAfterSaleListView) {

    private val model: ApiModel = ApiModel()

    /**
     * status, page and size go straight to ApiModel. No loading indicator is shown, so a failure
     * instead calls onRefreshOrLoadMoreErr to end the view's refresh or load-more state. Success
     * passes the whole BaseBean wrapper, not just its list.
     */
    fun orderList(status: Int, page: Int, size: Int) {

        model.orderList(status, page, size, object : BaseListener<BaseBean<MutableList<OrderListBean>>> {

            override fun onProgress(currentBytes: Long, totalBytes: Long) {
                super.onProgress(currentBytes, totalBytes)
            }


            override fun onRequestError(throwable: Throwable) {
                view.toastShortCenter(throwable.message)
                LogUtil.e(throwable.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(data: BaseBean<MutableList<OrderListBean>>) {
                view.orderList(data)
            }
        })

    }

    fun refundDelete(order_refund_id: Int) {

        view.showLoading()
        model.refundDelete(order_refund_id, object : BaseListener<BaseBean<Any>> {

            override fun onProgress(currentBytes: Long, totalBytes: Long) {
                super.onProgress(currentBytes, totalBytes)
            }


            override fun onRequestError(throwable: Throwable) {
                view.hideLoading()
                view.toastShortCenter(throwable.message)
                LogUtil.e(throwable.message)
            }

            override fun onRequestSuccess(data: BaseBean<Any>) {
                view.hideLoading()
                // The deleted id is not passed back, so the view only learns that the deletion
                // succeeded.
                view.refundDelete()
            }
        })

    }


}
