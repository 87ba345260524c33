/*
 * Holds one nested goods item, with nullable title, a single images string, and quantity.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

data class OrderListBeanGoodsInfo(
    var title: String? = null,
    var images: String? = null,
    var quantity: Int? = null
)
