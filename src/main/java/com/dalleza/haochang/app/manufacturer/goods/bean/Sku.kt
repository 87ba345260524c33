package com.dalleza.haochang.app.manufacturer.goods.bean

/**
 * Nothing here keeps header_key, header and body the same length; check indices first.
 */
data class Sku(
    val header_key: List<String>?,
    val header: List<String>?,
    val body: List<SkuBody>?,
    val min_price: String?
)
