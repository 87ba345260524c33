/*
 * Wraps a refund's trace entries in a list that cannot be null, though the list may be empty.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

data class RefundGetTrace(
    val list: List<RefundGetTraceListBean>
)
