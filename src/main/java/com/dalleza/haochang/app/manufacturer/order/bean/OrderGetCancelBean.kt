/*
 * Holds two nullable, read-only text fields about an order cancellation.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

data class OrderGetCancelBean(
        val cancel_desc: String?,//审核说明
        val cancel_comment: String?,//驳回说明
)
