package com.zalvolio.haochang.app.manufacturer.order.bean

/**
 * 退款 物流信息
 */
data class RefundGetTrace(val list: List<RefundGetTraceListBean>)
