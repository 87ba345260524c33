/*
 * Backs the after-sale detail screen by loading one refund record and sending the actions taken on
 * it: cancel, business refund, reject and delay of delivery time. Each action is one ApiModel
 * call, wrapped in showLoading and a hideLoading in both callbacks. Failures toast the throwable
 * message and log it, and successes call the view method named after the action. refundCancel is
 * the exception: it toasts a fixed text and then closes the screen. formatList is a separate pure
 * helper that turns order goods into summary rows and touches no presenter state.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetGoodBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBeanGoodsInfo
import com.dalleza.haochang.app.manufacturer.order.bean.RefundGetBean
import com.dalleza.haochang.app.manufacturer.order.view.OrderAfterSaleDetialView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class OrderAfterSaleDetialPresenter(val view: OrderAfterSaleDetialView) {

    private val model: ApiModel = ApiModel()

    /**
     * A null body is skipped silently, so the view only receives a real RefundGetBean.
     */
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
                data.data?.let { view.refundGet(it) }
            }
        })
    }

    /**
     * status is passed through to the API untouched. On success the screen is closed with
     * finishActivity right after the fixed toast, and no view data method is called.
     */
    fun refundCancel(order_refund_id: Int, status: Int) {

        view.showLoading()
        model.refundCancel(order_refund_id, status, object : BaseListener<BaseBean<Any>> {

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
                view.toastShortCenter("撤销成功")
                view.finishActivity()

            }
        })


    }

    /**
     * address_id defaults to null, and that null is forwarded to ApiModel as is, so callers can
     * leave it out.
     */
    fun businessRefund(order_refund_id: Int, address_id: Int?=null) {

        view.showLoading()
        model.businessRefund(order_refund_id,address_id, object : BaseListener<BaseBean<Any>> {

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
                view.businessRefund()

            }
        })


    }

    /**
     * reject_desc is forwarded unchanged, and an empty reason is not checked here.
     */
    fun businessRefundReject(order_refund_id: Int,reject_desc :String) {

        view.showLoading()
        model.businessRefundReject(order_refund_id, reject_desc,object : BaseListener<BaseBean<Any>> {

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
                view.businessRefundReject()

            }
        })


    }

    /**
     * Only the refund id is sent. The response body is discarded and view.delayDeliverTime()
     * receives no data.
     */
    fun delayDeliverTime(order_refund_id: Int) {

        view.showLoading()
        model.delayDeliverTime(order_refund_id, object : BaseListener<BaseBean<Any>> {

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
                view.delayDeliverTime()

            }
        })


    }

    /**
     * Builds one OrderListBeanGoodsInfo per goods entry, in the input order, holding the first
     * image if there is one, the title and the total quantity across the entry's sub-items. An
     * empty goods list yields an empty result.
     */
    fun formatList(goods: MutableList<OrderGetGoodBean>): List<OrderListBeanGoodsInfo> {
        val mList = mutableListOf<OrderListBeanGoodsInfo>()

        for (bean in goods) {
            val info = OrderListBeanGoodsInfo()

            // Index 0 is read only when the image list is non-empty; otherwise images keeps
            // whatever default OrderListBeanGoodsInfo gives it.
            if (!(bean.goods_image.isNullOrEmpty()))
                info.images = bean.goods_image[0]
            info.title = bean.goods_title
            var num = 0
            // Null quantities count as zero. For example, sub-items with quantities 2, null and 3
            // give 5, and an empty list gives 0.
            for (item in bean.list) {
                num += (item.quantity ?: 0)
            }
            info.quantity = num
            mList.add(info)
        }

        return mList
    }


}
