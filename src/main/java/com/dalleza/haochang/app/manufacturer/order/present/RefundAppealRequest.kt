/*
 * Holds a refund appeal's id, text and images, each nullable and defaulting to null.
 */
package com.dalleza.haochang.app.manufacturer.order.present

data class RefundAppealRequest(
    var order_refund_id: Int? = null,
    var description: String? = null,
    var images: String? = null
)
