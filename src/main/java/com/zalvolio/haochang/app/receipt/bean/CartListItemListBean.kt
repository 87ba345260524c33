/*
 * Holds one cart line for a goods SKU: its cart, factory and goods ids, stock and check state.
 */
package com.zalvolio.haochang.app.receipt.bean

data class CartListItemListBean(
    val cart_id: Int?,
    val factory_id: Int?,
    val goods_id: Int?,
    val goods_sku_id: Int?,
    val current_sell_price: String?,
    var quantity: Int?,
    val stock_num:Int?,
    val moq:Int?,
    val combo_text: List<List<String>>?,
    var isCheck: Boolean? = false,
    var type_bj: Int? = 0

)
