/*
 * Callback through which the refund history screen receives its RefundHistoryBean.
 */
package com.zalvolio.haochang.app.manufacturer.order.view

import com.zalvolio.haochang.app.manufacturer.order.bean.RefundHistoryBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface OrderRefundHistoryView : BaseView {
    fun refundHistory(bean: RefundHistoryBean)
}
