/*
 * Drives the after-sale complaint screen by turning each public method into one ApiModel request
 * with an anonymous BaseListener. Every method shows the view's loading indicator first, and both
 * callbacks hide it before they report back. Failures show the throwable's message in a centered
 * toast and write it to LogUtil, while successes hand the payload to a matching view method. The
 * presenter holds only the view and its own ApiModel, so the calls are independent and none has to
 * come before another.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.order.bean.AppealDetailBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundGetBean
import com.dalleza.haochang.app.manufacturer.order.view.OrderAfterSaleComplaintView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class OrderAfterSaleComplaintPresenter(val view: OrderAfterSaleComplaintView) {

    private val model: ApiModel = ApiModel()

    /**
     * Wraps order_refund_id, description and images into a RefundAppealRequest exactly as given,
     * with no checks here. The response body is ignored, and success only triggers
     * view.refundAppeal().
     */
    fun refundAppeal(order_refund_id: Int, description: String, images: String) {

        view.showLoading()
        model.refundAppeal(
            RefundAppealRequest(
                order_refund_id,
                description,
                images
            ), object : BaseListener<BaseBean<Any>> {

                // This override only delegates, so upload or download progress gets BaseListener's
                // default handling.
                override fun onProgress(currentBytes: Long, totalBytes: Long) {
                    super.onProgress(currentBytes, totalBytes)
                }

                override fun onRequestError(throwable: Throwable) {
                    // hideLoading runs first in every callback, so the indicator is cleared
                    // whether the request fails or succeeds.
                    view.hideLoading()
                    // throwable.message is nullable, so the toast text may be null, while the log
                    // gets the full toString with the exception type.
                    view.toastShortCenter(throwable.message)
                    LogUtil.e(throwable.toString())
                }

                override fun onRequestSuccess(data: BaseBean<Any>) {
                    view.hideLoading()
                    view.refundAppeal()

                }
            })

    }

    fun appealDetail(order_refund_id: Int) {

        view.showLoading()
        model.appealDetail(order_refund_id, object : BaseListener<BaseBean<AppealDetailBean>> {

            override fun onProgress(currentBytes: Long, totalBytes: Long) {
                super.onProgress(currentBytes, totalBytes)
            }

            override fun onRequestError(throwable: Throwable) {
                view.hideLoading()
                view.toastShortCenter(throwable.message)
                LogUtil.e(throwable.toString())
            }

            override fun onRequestSuccess(data: BaseBean<AppealDetailBean>) {
                view.hideLoading()
                // The !! requires a body, so a success response with null data throws here instead
                // of reaching the view.
                view.appealDetail(data.data!!)

            }
        })


    }

    /**
     * This is the same flow as appealDetail but goes through the business-side endpoint. Both
     * methods feed view.appealDetail, so the view renders either response the same way.
     */
    fun businessAppealDetail(order_refund_id: Int) {

        view.showLoading()
        model.businessAppealDetail(
            order_refund_id,
            object : BaseListener<BaseBean<AppealDetailBean>> {

                override fun onProgress(currentBytes: Long, totalBytes: Long) {
                    super.onProgress(currentBytes, totalBytes)
                }

                override fun onRequestError(throwable: Throwable) {
                    view.hideLoading()
                    view.toastShortCenter(throwable.message)
                    LogUtil.e(throwable.toString())
                }

                override fun onRequestSuccess(data: BaseBean<AppealDetailBean>) {
                    view.hideLoading()
                    view.appealDetail(data.data!!)

                }
            })


    }

    fun refundGet(order_refund_id: Int) {

        view.showLoading()
        model.refundGet(order_refund_id, object : BaseListener<BaseBean<RefundGetBean?>> {


            override fun onProgress(currentBytes: Long, totalBytes: Long) {
                super.onProgress(currentBytes, totalBytes)
            }

            override fun onRequestError(throwable: Throwable) {
                view.hideLoading()
                view.toastShortCenter(throwable.message)
                LogUtil.e(throwable.message)
            }

            override fun onRequestSuccess(data: BaseBean<RefundGetBean?>) {
                view.hideLoading()
                // Unlike the appeal detail calls, a null body is tolerated here: only the loading
                // indicator is cleared and the view is not notified.
                data.data?.let { view.refundGet(it) }
            }
        })
    }


}
