/*
 * Holds one goods item's production data, nesting a Shipment list and a SampleDetail; every field
 * is nullable and none has a default, so callers must null-check each one.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

data class Produce(
    val goods_id: Int?,
    val goods_category_ids: String?,
    val produce_kind: List<String>?,
    val produce_type: List<String>?,
    val images: List<String>?,
    val produce_level: String?,
    val capacity: Int?,
    val moq: Int?,
    val unit: String?,
    val technique: String?,
    val material: String?,
    val shipment: List<Shipment>?,
    val can_sample: Int?,
    val sample_detail: SampleDetail?
)
