/*
 * Keeps all seven fields, even price and count, as nullable strings defaulting to null.
 */
package com.dalleza.haochang.app.im.bean

data class ChatMessageMData (
    var type: String? = null,
    var image: String? = null,
    var title: String? = null,
    var price: String? = null,
    var count: String? = null,
    var order_no: String? = null,
    var goods_id: String? = null,
)
