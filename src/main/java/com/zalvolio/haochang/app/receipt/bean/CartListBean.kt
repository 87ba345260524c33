/*
 * Holds one factory's cart group: its nested item list plus mutable check, price and count state.
 */
package com.zalvolio.haochang.app.receipt.bean

data class CartListBean(
    val factory: String?,
    val item: List<CartListItemBean>?,
    var isCheck: Boolean? = false,
    var price: Double? = null,
    var gg: Int? = null,
    var num: Int? = null,
    var type_bj: Int? = 0
)
