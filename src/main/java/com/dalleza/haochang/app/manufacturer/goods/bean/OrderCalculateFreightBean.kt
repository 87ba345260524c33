/*
 * Pairs a nullable Int id with a nullable Double price, compared by value.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

data class OrderCalculateFreightBean(
        val factory_id: Int?,
        val price: Double?
)
