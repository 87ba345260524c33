/*
 * Holds SKU table data; header and body are mutable lists, while header_key is read-only.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

data class Sku(
    val header_key: List<String>?,
    val header: MutableList<String>?,
    val body: MutableList<SkuBody>?,
    val min_price: String?
)
