/*
 * View callback for filing an after-sale request: refund reasons, the created refund and an
 * update.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.app.manufacturer.order.bean.RefundGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundReasonsBean
import com.dalleza.haochang.base.interfaces.BaseView

interface OrderAfterSaleView : BaseView {
    fun refundReasons(bean: RefundReasonsBean)
    /**
     * bean is nullable, so an implementer must handle a null result.
     */
    fun refundCreate(bean: RefundGetBean?)
    /**
     * Gets only the order number as a String, not a bean.
     */
    fun refundUpdate(order_no: String)
}
