/*
 * One entry of a tracking trace, pairing a time string with its status text.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

data class OrderGetDeliveryTraceListBean(
    val time: String?, //时间
    val status: String?,
)
