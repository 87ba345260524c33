/*
 * Pairs one refund record, which may be null, with its non-null list of history log entries.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

data class RefundHistoryBean(
    val refund: RefundHistoryRefund?,
    val log: List<RefundHistoryLogBean>,
)
