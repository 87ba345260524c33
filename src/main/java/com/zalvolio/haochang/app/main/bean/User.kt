/*
 * Holds a user's id, nickname, avatar, summary and type, all nullable.
 */
package com.zalvolio.haochang.app.main.bean

data class User(
        var user_id: Int?,
        var nickname: String?,
        var avatar: String?,
        var summary: String?,
        var user_type: Int?
)
