/*
 * Pairs a nullable Int id with a nullable remark string, compared by value.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

data class GoodsRemarkRequest(
    val factory_id: Int?,
    val remark: String?
)
