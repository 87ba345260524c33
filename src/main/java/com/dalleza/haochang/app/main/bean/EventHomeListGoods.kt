/*
 * Nullable data holder for one goods entry; event_price is a Double, but instock_max_price is a
 * String.
 */
package com.dalleza.haochang.app.main.bean

data class EventHomeListGoods(
    val event_price: Double?,
    val goods_id: Int?,
    val factory_id: Int?,
    val tags: String?,
    val title: String?,
    val instock_max_price: String?,
    val image_str: String?,
    val sale_num: Int?,
    val view_num: Int?,
)
