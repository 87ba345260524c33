/*
 * Holds one goods trace entry with nullable data fields and two mutable flags.
 */
package com.dalleza.haochang.app.user.user.bean

/**
 * isShow and isCheck default to false, so they can be left out when constructing and toggled
 * later.
 */
data class UserTraceListBean(
    val goods_trace_id: Int?,
    val goods_id: Int?,
    val ctime: String?,
    val title: String?,
    val company_name: String?,
    val images: List<String?>?,
    val sale_num: Int?,
    val instock_min_price: String?,
    val instock_max_price: String?,
    var isShow: Boolean = false,
    var isCheck: Boolean = false
)
