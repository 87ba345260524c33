/*
 * Handles creating and editing a refund request through three calls: refundReasons loads the
 * choices the view offers, refundCreate submits a new request and refundUpdate changes an existing
 * one. Each call shows loading and hides it again in both callbacks, and failures toast and log
 * the throwable message. When an update succeeds, a FinishActivityEvent is posted on the default
 * EventBus before the view is told. That order lets any subscribers react alongside this screen.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.general.event.FinishActivityEvent
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.order.bean.RefundGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundReasonsBean
import com.dalleza.haochang.app.manufacturer.order.view.OrderAfterSaleView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

import org.greenrobot.eventbus.EventBus

class OrderAfterSaleType2Presenter(val view: OrderAfterSaleView) {

    private val model: ApiModel = ApiModel()

    /**
     * A null reasons body is skipped: loading is hidden but view.refundReasons is not called.
     */
    fun refundReasons() {

        view.showLoading()
        model.refundReasons(object : BaseListener<BaseBean<RefundReasonsBean?>> {


            override fun onProgress(currentBytes: Long, totalBytes: Long) {
                super.onProgress(currentBytes, totalBytes)
            }

            override fun onRequestError(throwable: Throwable) {
                view.hideLoading()
                view.toastShortCenter(throwable.message)
                LogUtil.e(throwable.message)
            }

            override fun onRequestSuccess(data: BaseBean<RefundReasonsBean?>) {
                view.hideLoading()
                data.data?.let { view.refundReasons(it) }
            }
        })
    }

    /**
     * Every argument is forwarded to ApiModel in the same order. images defaults to null, so
     * callers may leave it out.
     */
    fun refundCreate(
        order_no: String,
        order_goods_id: String,
        refund_num: String,
        refund_type: String,
        has_receive: Int,
        refund_code: String,
        refund_desc: String,
        user_desc: String,
        images: String? = null
    ) {

        view.showLoading()
        model.refundCreate(
            order_no,
            order_goods_id,
            refund_num,
            refund_type,
            has_receive,
            refund_code,
            refund_desc,
            user_desc,
            images,
            object : BaseListener<BaseBean<RefundGetBean?>> {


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
                    // The toast comes first, then data.data goes to the view even when it is null,
                    // so view.refundCreate receives a nullable record.
                    view.toastShortCenter("申请成功")

                    view.refundCreate(data.data)
                }
            })
    }

    /**
     * order_no is not part of the request; it is only handed to view.refundUpdate after success.
     * The parameter order also differs from refundCreate, because refund_amount sits between
     * refund_desc and user_desc.
     */
    fun refundUpdate(
        order_no: String,
        order_refund_id: Int,
        refund_type: String,
        has_receive: Int,
        refund_code: String,
        refund_desc: String,
        refund_amount : String,
        user_desc: String,
        images: String? = null
    ) {

        view.showLoading()
        model.refundUpdate(
            order_refund_id,
            refund_type,
            has_receive,
            refund_code,
            refund_desc,
            refund_amount,
            user_desc,
            images,
            object : BaseListener<BaseBean<Any>> {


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
                    view.toastShortCenter("修改成功")
                    //finishActivity
                    EventBus.getDefault().post(FinishActivityEvent("refundCreate"))
                    view.refundUpdate(order_no)
                }
            })
    }

}
