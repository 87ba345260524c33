/*
 * Holds three mutable nullable Int fields that stay null until a caller sets them.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

data class GoodsRequest(
    var goods_id: Int? = null,
    var goods_sku_id: Int? = null,
    var quantity: Int? = null

)
