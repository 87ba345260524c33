/*
 * Holds today's order count, ordered goods count and order amount, the amount kept as a string.
 */
package com.dalleza.haochang.app.user.user.bean

data class Today(
    val order_count: Int?,
    val order_goods_count: Int?,
    val order_amount: String?
)
