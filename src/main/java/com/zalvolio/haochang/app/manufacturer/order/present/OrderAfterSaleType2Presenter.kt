/*
 * Drives the after-sale refund screen: loading refund reasons, submitting a new refund request and
 * editing an existing one through ApiModel. Each method shows the view's loading indicator and
 * starts an asynchronous request. In either callback it hides the indicator before anything else.
 * Successes go to the OrderAfterSaleView method of the same name, and failures show the
 * throwable's message as a toast and log it. No state is kept besides the view and the model, so
 * the methods may be called in any order.
 */
package com.zalvolio.haochang.app.manufacturer.order.present

import com.zalvolio.haochang.app.general.event.FinishActivityEvent
import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundGetBean
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundReasonsBean
import com.zalvolio.haochang.app.manufacturer.order.view.OrderAfterSaleView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil
import org.greenrobot.eventbus.EventBus

class OrderAfterSaleType2Presenter constructor(val view: OrderAfterSaleView) {

    /**
     * Each presenter instance builds its own ApiModel; none is shared with other presenters.
     */
    private val model: ApiModel = ApiModel()

    fun refundReasons() {
        view.showLoading()
        model.refundReasons(object : BaseListener<BaseBean<RefundReasonsBean>> {
            override fun onRequestSuccess(response: BaseBean<RefundReasonsBean>) {
                view.hideLoading()
                // A success with null data only hides the loading indicator; view.refundReasons is
                // not called.
                response.data?.let {
                    view.refundReasons(it)
                }
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }

    /**
     * images defaults to null and is forwarded unchanged, so callers with no pictures can omit it.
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
            images: String? = null) {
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
                object : BaseListener<BaseBean<RefundGetBean>> {
                    override fun onRequestSuccess(response: BaseBean<RefundGetBean>) {
                        view.hideLoading()
                        view.toastShortCenter("申请成功")
                        // Unlike refundReasons, response.data is forwarded without a null check,
                        // so the view receives whatever the response holds, null included.
                        view.refundCreate(response.data)
                    }

                    override fun onRequestError(t: Throwable) {
                        view.hideLoading()
                        view.toastShortCenter(t.message)
                        LogUtil.e(t.message)
                    }
                })
    }

    /**
     * order_no is not sent with the update request, which is keyed by order_refund_id; order_no is
     * only handed back to view.refundUpdate on success.
     */
    fun refundUpdate(
            order_no: String,
            order_refund_id: Int,
            refund_type: String,
            has_receive: Int,
            refund_code: String,
            refund_desc: String,
            refund_amount: String,
            user_desc: String,
            images: String? = null) {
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
                    override fun onRequestSuccess(response: BaseBean<Any>) {
                        view.hideLoading()
                        view.toastShortCenter("修改成功")
                        // The event is posted before view.refundUpdate runs, so subscribers
                        // reacting to the "refundCreate" tag handle it before this view handles
                        // the success.
                        EventBus.getDefault().post(FinishActivityEvent("refundCreate"))
                        view.refundUpdate(order_no)
                    }

                    override fun onRequestError(t: Throwable) {
                        view.hideLoading()
                        view.toastShortCenter(t.message)
                        LogUtil.e(t.message)
                    }
                })
    }
}
