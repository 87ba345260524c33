/*
 * Immutable record of follow ids plus nickname and avatar; every field is nullable.
 */
package com.dalleza.haochang.app.user.user.bean

data class FollowFansBean(
    val follow_id: Int?, // 1
    val user_id: Int?, // 1
    val followed_user_id: Int?, // 2
    val nickname: String?,
    val avatar: String?
)
