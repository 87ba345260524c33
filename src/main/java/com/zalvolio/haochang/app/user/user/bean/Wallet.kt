/*
 * Holds four wallet amounts, each kept as a nullable string.
 */
package com.zalvolio.haochang.app.user.user.bean

data class Wallet(
    val income: String?,
    val withdrawable: String?,
    val lock_withdrawable: String?,
    val deposit: String?
)
