/*
 * Holds a nullable key string and a nullable value string, compared by value.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

data class GoodsService(
    val key: String?,
    val value: String?
)
