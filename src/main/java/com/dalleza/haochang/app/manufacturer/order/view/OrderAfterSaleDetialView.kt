/*
 * View callback for refund details and the refund, reject and delay actions on them.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.app.manufacturer.order.bean.RefundGetBean
import com.dalleza.haochang.base.interfaces.BaseView

interface OrderAfterSaleDetialView : BaseView {
    /**
     * All four methods have empty default bodies, so an implementer overrides only those it
     * handles.
     */
    fun refundGet(bean: RefundGetBean) {}
    fun businessRefund() {}

    fun businessRefundReject() {}
    fun delayDeliverTime() {}
}
