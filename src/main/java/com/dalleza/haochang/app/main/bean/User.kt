/*
 * Holds a user's id, nickname, avatar, summary and type as mutable, nullable properties defaulting
 * to null.
 */
package com.dalleza.haochang.app.main.bean

data class User(
    var user_id: Int? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var summary: String? = null,
    var user_type: Int? = null,
)
