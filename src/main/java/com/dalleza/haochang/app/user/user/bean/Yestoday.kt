/*
 * Holds store statistics as nullable values: order, view, visitor, buyer and fan counts are Ints,
 * while the sales amount stays a String.
 */
package com.dalleza.haochang.app.user.user.bean

data class Yestoday(
    val order_count: Int?,      // 订单数
    val order_goods_count: Int?,        // 售卖量
    val order_amount: String?,        // 销售额
    val view: Int?,        // 浏览量
    val uv: Int?,        // 访客量
    val buyer: Int?,        // 购买人数
    val follow: Int?,        // 粉丝
    val status1: Int?,
    val status2: Int?,
    val status4: Int?,
    val status8: Int?
)
