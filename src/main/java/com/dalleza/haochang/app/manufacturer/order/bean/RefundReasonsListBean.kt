/*
 * Holds one reason entry: a nullable integer code and its nullable text.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

data class RefundReasonsListBean(
    val code: Int?,
    val desc: String?
)
