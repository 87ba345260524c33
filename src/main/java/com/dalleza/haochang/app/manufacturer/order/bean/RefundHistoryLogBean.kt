/*
 * Holds one entry of a refund history log, with every field nullable.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

data class RefundHistoryLogBean(
    val status_code: Int?,
    val description: String?,
    val create_time: String?,
)
