/*
 * Holds one bind entry with a nullable id, root, avatar and nick name.
 */
package com.dalleza.haochang.app.user.user.bean

data class WalletBind(
    val id: Int?,
    val root: Int?,
    val avatar: String?,
    val nick_name: String?
)
