/*
 * Requests refund lists and runs order actions through ApiModel, then reports each outcome to
 * OrderRefundListView. The two list requests never show loading. On error they toast the message,
 * log it and call onRefreshOrLoadMoreErr so the refresh or paging UI can stop. The order fetch,
 * confirm and delete calls show loading first and hide it in both callbacks, and on error they
 * only toast and log.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundListBean
import com.dalleza.haochang.app.manufacturer.order.view.OrderRefundListView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class OrderRefundListPresenter(val view: OrderRefundListView) {
    private val model = ApiModel()

    /**
     * size defaults to 10, and an explicit null is handed to the model unchanged.
     */
    fun refundList(page: Int, size: Int? = 10) {
        model.refundList(page, size, object : BaseListener<BaseBean<List<RefundListBean>>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<RefundListBean>>) {
                // The whole BaseBean goes to the view, including when its data is null.
                view.refundList(response)
            }

        })
    }

    /**
     * Handled the same way as refundList against another endpoint. Both deliver through
     * view.refundList, so the view cannot tell which list answered.
     */
    fun businessRefundList(page: Int, size: Int? = 10) {
        model.businessRefundList(page, size, object : BaseListener<BaseBean<List<RefundListBean>>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<RefundListBean>>) {
                view.refundList(response)
            }

        })
    }

    /**
     * type is not sent to the model. It is passed back to view.orderGet so the caller knows why
     * the order was fetched.
     */
    fun orderGet(type: String, order_no: String) {
        view.showLoading()
        model.orderGet(order_no, object : BaseListener<BaseBean<OrderGetBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<OrderGetBean>) {
                view.hideLoading()
                // When data is null, view.orderGet is not called.
                response.data?.let {
                    view.orderGet(type, it)
                }
            }

        })
    }

    fun orderConfirm(order_no: String) {
        view.showLoading()
        model.orderConfirm(order_no, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            // The response body is ignored. Success alone triggers the toast and
            // view.orderConfirm.
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("收货成功")
                view.orderConfirm()
            }

        })
    }

    fun orderDelete(order_no: String) {
        view.showLoading()
        model.orderDelete(order_no, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // A delete may answer with no data; success alone means the order is gone.
                view.orderDelete()
            }

        })
    }
}
