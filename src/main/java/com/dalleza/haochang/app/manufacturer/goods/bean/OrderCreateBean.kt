/*
 * Holds read-only nullable fields, all null by default, including a nullable list of strings.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

data class OrderCreateBean(
    val total: String? = null,
    val parent_order_no: String? = null,
    val child_order_no_list: List<String>? = null,
    val order_no: String? = null,
)
