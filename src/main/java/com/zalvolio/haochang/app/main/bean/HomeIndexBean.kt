package com.zalvolio.haochang.app.main.bean

/**
 * 认证用户个人主页数据
 */
data class HomeIndexBean(
        var user: User?,
        var factory: Factory?,
        var property: Property?,
        var has_follow: Int?,
        var has_black: Int?,//是否是黑名单
        var sub_ccount: SubCount?//订阅商家累计值
)
