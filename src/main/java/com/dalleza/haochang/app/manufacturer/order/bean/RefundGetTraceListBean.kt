/*
 * One refund trace entry, holding a time and a status as strings, either of which may be null.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

data class RefundGetTraceListBean(
    val time: String?,
    val status: String?
)
