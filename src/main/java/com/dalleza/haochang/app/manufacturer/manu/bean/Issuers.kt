package com.dalleza.haochang.app.manufacturer.manu.bean

/**
 * 领取红包的用户
 */
data class Issuers(
        val nickname: String?, // string 用户昵称
        val avatar: String?, // string 用户头像
        val total: Int?// 领取红包的总数
)
