/*
 * Holds one goods SKU record with nullable IDs, spec texts, string prices, and stock and sale
 * counts.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

/**
 * Only quantity can change after construction and starts at 0 when omitted, while moq defaults to
 * 1.
 */
data class SkuBodyListData(
    val goods_id: Int?,
    val goods_sku_id: Int?,
    val goods_spec_key_value: String?,
    val goods_spec_title: String?,
    val goods_spec_text: String?,
    val sku_thumb: String?,
    val sell_price: String?,
    val stock_num: Int?,
    val sale_num: Int?,
    val moq: Int?=1,
    val loq: Int?,
    val loq_of_user: Int?,
    val market_price: String?,
    val custom_number: String?,
    var quantity: Int? = 0
)
