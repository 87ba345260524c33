/*
 * Holds a nickname and avatar; both default to null, so it can be built without arguments.
 */
package com.dalleza.haochang.app.user.user.bean

data class UserByIviteCodeBean(
    val nickname: String? =null,
    val avatar: String? =null
)
