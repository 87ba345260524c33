/*
 * Holds one key and one value, both nullable strings, compared by value.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

data class Attribute(
    val attribute_key: String?,
    val attribute_value: String?
)
