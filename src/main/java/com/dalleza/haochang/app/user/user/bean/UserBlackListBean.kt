/*
 * Holds one blacklist entry linking user_id to target_user_id, with a nickname and avatar.
 */
package com.dalleza.haochang.app.user.user.bean

data class UserBlackListBean(
    val blacklist_id: Int?,
    val user_id: Int?,
    val target_user_id: Int?,
    val nickname: String?,
    val avatar: String?
)
