/*
 * Holds four non-null Int fields and two nullable strings, compared by value.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

data class Freight(
    val freight_template_id: Int,
    val factory_id: Int,
    val title: String?,
    val send_from: String?,
    val type: Int,
    val status: Int
)
