/*
 * Pairs two nullable lists of reason entries, held as n and r.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

data class RefundReasonsBean(
    val n: List<RefundReasonsListBean>?,
    val r: List<RefundReasonsListBean>?
)
