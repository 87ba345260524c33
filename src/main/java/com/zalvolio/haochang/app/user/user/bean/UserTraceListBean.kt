/*
 * Describes one traced goods entry with nullable fields, plus two mutable flags, isShow and
 * isCheck, that both default to false.
 */
package com.zalvolio.haochang.app.user.user.bean

data class UserTraceListBean(
    val goods_trace_id: Int?,
    val goods_id: Int?,
    val ctime: String?,
    val title: String?,
    val company_name: String?,
    val images: List<String>?,
    val sale_num: Int?,
    val instock_min_price: String?,
    val instock_max_price: String?,
    var isShow: Boolean = false,
    var isCheck: Boolean = false
)
