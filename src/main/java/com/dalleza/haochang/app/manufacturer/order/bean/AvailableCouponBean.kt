package com.dalleza.haochang.app.manufacturer.order.bean

// 可使用的优惠券
data class AvailableCouponBean(
    val available: List<CouponBean>?, // 可用
    val unavailable: List<CouponBean>? // 不可用内容
)
