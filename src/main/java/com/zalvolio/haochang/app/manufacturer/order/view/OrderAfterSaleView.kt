/*
 * Callbacks for the after-sale form: the refund reasons to choose from, the created refund, and an
 * update result reported by order number.
 */
package com.zalvolio.haochang.app.manufacturer.order.view

import com.zalvolio.haochang.app.manufacturer.order.bean.RefundGetBean
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundReasonsBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface OrderAfterSaleView : BaseView {
    fun refundUpdate(order_no:String)
    fun refundCreate(bean: RefundGetBean)
    fun refundReasons(bean: RefundReasonsBean)
}
