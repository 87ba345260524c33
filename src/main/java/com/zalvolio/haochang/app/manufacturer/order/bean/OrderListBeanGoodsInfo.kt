package com.zalvolio.haochang.app.manufacturer.order.bean

//订单规格参数
data class OrderListBeanGoodsInfo(
        var title: String? = null,
        var images: String? = null,
        var quantity: Int? = null
)
