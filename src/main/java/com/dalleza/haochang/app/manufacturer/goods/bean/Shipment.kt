/*
 * Pairs a cycle string with an integer num; either may be null.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

data class Shipment(
    val cycle: String?,
    val num: Int?
)
