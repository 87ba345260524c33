package com.dalleza.haochang.app.user.user.bean

/**
 * Immutable record of a bound user's profile; all ten properties are nullable, and equality
 * compares every one.
 */
data class BindUserInfoBean(
    val id: Int?,
    val openid: String?,
    val nickname: String?,
    val sex: Int?,
    val province: String?,
    val city: String?,
    val country: String?,
    val headimgurl: String?,
    val privilege: String?,
    val unionid: String?
)
