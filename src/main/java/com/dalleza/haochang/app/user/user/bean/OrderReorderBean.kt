/*
 * Pairs a nullable order_num with a nullable OrderReorderSku.
 */
package com.dalleza.haochang.app.user.user.bean

data class OrderReorderBean(
    val order_num: Int?, // 1
    val sku: OrderReorderSku?
)
