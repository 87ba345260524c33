package com.zalvolio.haochang.app.manufacturer.order.bean

//退款 物流列表
data class RefundGetTraceListBean(val time: String?,val status: String?)
