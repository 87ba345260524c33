/*
 * Flat, immutable record of one ordered SKU line; every field is nullable, so readers must handle
 * missing values.
 */
package com.dalleza.haochang.app.user.user.bean

/**
 * sell_price is a String such as 120.00, so parse it before any arithmetic.
 */
data class OrderReorderSku(
    val order_goods_sku_id: Int?, // 2
    val order_no: String?,
    val factory_id: Int?, // 0
    val goods_id: Int?, // 2
    val goods_sku_id: Int?, // 0
    val thumb: String?,
    val quantity: Int?, // 4
    val sell_price: String?, // 120.00
    val goods_spec_title: String?, // 规格名
    val goods_spec_text: String?, // A1
    val title: String?, // 华为HUAWEI Mate20pro曲面屏超极智能手机极夜黑 8Gessse
    val images: List<String>?,
    val stock_num: Int?, // 84
)
