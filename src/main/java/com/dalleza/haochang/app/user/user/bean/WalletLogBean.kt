/*
 * Holds one wallet log entry; every field is nullable and the amount is kept as text.
 */
package com.dalleza.haochang.app.user.user.bean

data class WalletLogBean(
    val id: Int?,
    val user_id: Int?,
    val order_no: String?,
    val trade_type: Int?,
    val amount: String?,
    val month: String?,
    val create_time: String?
)
