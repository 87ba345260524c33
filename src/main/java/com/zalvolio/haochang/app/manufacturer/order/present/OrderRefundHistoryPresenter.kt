/*
 * Loads the refund history for one refund and reshapes it into rows for OrderRefundHistoryAdapter.
 * refundHistory shows loading and calls the model. It then hides loading and either passes
 * non-null data to the view or toasts and logs the error. formatListBean is a separate mapping
 * that turns one RefundHistoryBean into one adapter row per log entry.
 */
package com.zalvolio.haochang.app.manufacturer.order.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderRefundHistoryAdapter
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundHistoryBean
import com.zalvolio.haochang.app.manufacturer.order.view.OrderRefundHistoryView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class OrderRefundHistoryPresenter constructor(val view: OrderRefundHistoryView) {

    private val model = ApiModel()

    fun refundHistory(order_refund_id: Int) {
        view.showLoading()
        model.refundHistory(order_refund_id, object : BaseListener<BaseBean<RefundHistoryBean>> {
            override fun onProgress(progress: Long, total: Long) {
                super.onProgress(progress, total)
            }

            override fun onRequestSuccess(response: BaseBean<RefundHistoryBean>) {
                view.hideLoading()
                // Null data hides loading without calling view.refundHistory or showing a toast.
                response.data?.let {

                    view.refundHistory(it)

                }
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

        })
    }

    fun formatListBean(bean: RefundHistoryBean): List<OrderRefundHistoryAdapter.RefundHistoryBean> {
        val list = mutableListOf<OrderRefundHistoryAdapter.RefundHistoryBean>()



        // A null log yields an empty list, and each log entry yields one row, so three entries
        // give three rows.
        bean.log?.forEach {
            val history = OrderRefundHistoryAdapter.RefundHistoryBean()
            history.apply {
                status_code = it.status_code
                description = it.description
                create_time = it.create_time
                // These fields come from bean.refund, not the log entry, so every row carries the
                // same refund values, and all of them are null when refund is null.
                avatar = bean.refund?.avatar
                refund_amount = bean.refund?.refund_amount
                refund_desc = bean.refund?.refund_desc
                user_desc = bean.refund?.user_desc
                images = bean.refund?.images
                company_logo = bean.refund?.company_logo
                factory_receiver = bean.refund?.factory_receiver
                factory_mobile = bean.refund?.factory_mobile
                factory_address = bean.refund?.factory_address
                freight_company = bean.refund?.freight_company
                delivery_number = bean.refund?.delivery_number

            }
            list.add(history)

        }
        return list
    }
}
