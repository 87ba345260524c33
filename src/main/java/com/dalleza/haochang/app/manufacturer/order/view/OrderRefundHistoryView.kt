/*
 * View callback receiving a refund history bean and appeal details.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.app.manufacturer.order.bean.AppealDetailBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundHistoryBean
import com.dalleza.haochang.base.interfaces.BaseView

interface OrderRefundHistoryView : BaseView {
    fun refundHistory(bean: RefundHistoryBean)
    /**
     * Nullable, so the view must handle a missing appeal detail.
     */
    fun appealDetail(bean: AppealDetailBean?)
}
