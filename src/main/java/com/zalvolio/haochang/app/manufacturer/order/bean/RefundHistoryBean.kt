package com.zalvolio.haochang.app.manufacturer.order.bean

//退款 历史数据
data class RefundHistoryBean(
    //订单商品信息
    val refund: RefundHistoryRefund?,
    //log： 操作日志
    val log: List<RefundHistoryLogBean>)
