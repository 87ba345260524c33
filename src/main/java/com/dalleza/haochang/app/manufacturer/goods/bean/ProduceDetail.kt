/*
 * Holds price bounds for one goods_id as strings, with integer moq and cycle values, all nullable.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

data class ProduceDetail(
    val produce_detail_id: Int?,
    val goods_id: Int?,
    val price_min: String?,
    val price_max: String?,
    val produce_combo: String?,
    val moq: Int?,
    val cycle: Int?
)
