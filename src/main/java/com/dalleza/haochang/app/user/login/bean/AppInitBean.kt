package com.dalleza.haochang.app.user.login.bean

/**
 * Every field is nullable and has no default, so all four must be passed explicitly.
 */
data class AppInitBean(
    val id: Int?,
    val version: String?,//(string, optional): 上架基准版本
    val is_anonymous_mode:Int?, //简易模式（匿名）
    val is_third_login:Int?, //是否开启邀请注册
)
