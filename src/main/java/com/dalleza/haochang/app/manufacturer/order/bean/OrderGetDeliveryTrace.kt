/*
 * Carries one tracking query result, pairing the success flag and overall state with carrier
 * identifiers and a mutable list of trace entries.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

data class OrderGetDeliveryTrace(
    val State: String?, //物流状态
    val list: MutableList<OrderGetDeliveryTraceListBean>?, //物流轨迹列表
    val Success: Boolean?, //物流查询是否成功
    val EBusinessID: String?, //物流商户ID
    val ShipperCode: String?, //物流公司代码
    val LogisticCode: String?, //物流单号
)
