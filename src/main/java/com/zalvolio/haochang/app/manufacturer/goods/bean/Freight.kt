/*
 * Carries the freight template data that GoodsBean holds in its nullable freight field.
 */
package com.zalvolio.haochang.app.manufacturer.goods.bean

data class Freight(
    val freight_template_id: Int,//运费模板id
    val factory_id: Int,
    val title: String?,
    val send_from: String?,
    val type: Int,
    val status: Int
)
