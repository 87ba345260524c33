/*
 * Describes one wallet log entry; every field is nullable, and amount is kept as a string.
 */
package com.zalvolio.haochang.app.user.user.bean

data class WalletLog(
    val id: Int?,
    val user_id: Int?,
    val type: Int?,
    val amount: String?,
    val order_no: String?,
    val tag: String?,
    val create_time: String?,
    val status: Int?,
    val root: Int?
)
