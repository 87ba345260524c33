/*
 * Holds a return record id, address id and rejection reason for a business refund.
 */
package com.dalleza.haochang.app.manufacturer.order.bean.request

data class BusinessRefundRequest(
    /**
     * 退货单id
     */
    var order_refund_id: Int? = null,
    /**
     * 地址id
     */
    var address_id: Int? = null,
    /**
     * 拒绝原因
     */
    var reject_desc: String? = null
)
