/*
 * Fetches a refund's history and appeal details through ApiModel, passes them to
 * OrderRefundHistoryView, and turns them into rows for OrderRefundHistoryAdapter. Each request
 * calls showLoading before it starts, and both callbacks call hideLoading, so the spinner clears
 * on success and on error. refundHistory reaches the view only when data is present. Both appeal
 * requests always call view.appealDetail, with null on error. formatListBean makes no calls: it
 * merges a history bean and an optional appeal bean into one list, with appeal rows placed before
 * the log rows.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderRefundHistoryAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.AppealDetailBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundHistoryBean
import com.dalleza.haochang.app.manufacturer.order.view.OrderRefundHistoryView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class OrderRefundHistoryPresenter(val view: OrderRefundHistoryView) {
    private val model = ApiModel()

    fun refundHistory(order_refund_id: Int) {
        view.showLoading()
        model.refundHistory(
            order_refund_id,
            object : BaseListener<BaseBean<RefundHistoryBean>> {
                override fun onRequestError(t: Throwable) {
                    view.hideLoading()
                    view.toastShortCenter(t.message)
                    LogUtil.e(t.message)
                }

                override fun onRequestSuccess(response: BaseBean<RefundHistoryBean>) {
                    view.hideLoading()
                    // When data is null, the view gets no refundHistory call, but loading has
                    // already been hidden.
                    response.data?.let {
                        view.refundHistory(it)
                    }
                }

            })
    }

    fun appealDetail(order_refund_id: Int) {
        view.showLoading()
        model.appealDetail(order_refund_id, object : BaseListener<BaseBean<AppealDetailBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.toString())
                // Sending null lets the view handle a failure the same way as a success with no
                // data.
                view.appealDetail(null)
            }

            override fun onRequestSuccess(response: BaseBean<AppealDetailBean>) {
                view.hideLoading()
                view.appealDetail(response.data)
            }

        })
    }

    /**
     * Follows the same flow as appealDetail but calls a different model endpoint, and both report
     * through view.appealDetail.
     */
    fun businessAppealDetail(order_refund_id: Int) {
        view.showLoading()
        model.businessAppealDetail(order_refund_id,
            object : BaseListener<BaseBean<AppealDetailBean>> {
                override fun onRequestError(t: Throwable) {
                    view.hideLoading()
                    LogUtil.e(t.toString())
                    view.appealDetail(null)
                }

                override fun onRequestSuccess(response: BaseBean<AppealDetailBean>) {
                    view.hideLoading()
                    view.appealDetail(response.data)
                }

            })
    }

    fun formatListBean(
        bean: RefundHistoryBean,
        appealDetailBean: AppealDetailBean? = null
    ): MutableList<OrderRefundHistoryAdapter.RefundHistoryBean> {
        val result = mutableListOf<OrderRefundHistoryAdapter.RefundHistoryBean>()
        // A null log adds nothing. Each log entry becomes a type 0 row with its own status,
        // description and time, and the same bean.refund fields are copied into every row.
        bean.log?.map {
            OrderRefundHistoryAdapter.RefundHistoryBean().apply {
                type = 0
                status_code = it.status_code
                description = it.description
                create_time = it.create_time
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
                // avatar32 takes company_logo, not avatar.
                avatar32 = bean.refund?.company_logo
            }
        }?.let {
            result.addAll(it)
        }

        //申请平台介入
        if (null != appealDetailBean) {
            //平台介入申诉信息

            //申诉信息放在第一条
            result.add(0, OrderRefundHistoryAdapter.RefundHistoryBean().apply {
                // type 1 marks an appeal row, and type 0 marks a log row.
                type = 1
                ssTitle = "用户申请平台介入"
                ssTime = appealDetailBean.create_time
                ssContent = "申诉内容：${appealDetailBean.description}"
                // "a,b" gives ["a","b"], while null images give a one-element list holding an
                // empty string.
                ssImgs = (appealDetailBean.images ?: "").split(",").toMutableList()
            })

            // Any status other than 1 adds no completion row.
            if (appealDetailBean.status == 1) { //平台介入已完成
                // This is also inserted at index 0, so it goes before the appeal row. With 3 log
                // entries and status 1, the result is [completion, appeal, log0, log1, log2].
                result.add(0, OrderRefundHistoryAdapter.RefundHistoryBean().apply {
                    type = 1
                    ssTitle = "平台介入并协商完成"
                    ssTime = appealDetailBean.finish_time
                    ssContent = "平台通过与双方沟通了解事件经过后，并通过协商的方式解决相关问题。"
                })
            }
        }

        return result
    }
}
