/*
 * Pairs an integer sample price with a cycle kept as a nullable string.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

data class SampleDetail(
    val price: Int?,
    val cycle: String?
)
