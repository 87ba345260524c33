/*
 * Groups five nullable wallet amounts, all kept as strings rather than numbers.
 */
package com.dalleza.haochang.app.user.user.bean

data class Wallet(
    val income: String?,
    val remain: String?,
    val withdrawable: String?,
    val lock_withdrawable: String?,
    val deposit: String?
)
