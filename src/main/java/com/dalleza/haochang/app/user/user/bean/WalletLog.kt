/*
 * Describes one wallet log record with every field nullable; amount and times are strings, and
 * status and root each have a text companion.
 */
package com.dalleza.haochang.app.user.user.bean

data class WalletLog(
    val id: Int?,
    val user_id: Int?,
    val type: Int?,
    val amount: String?,
    val alipay_account: String?,
    val order_no: String?,
    val tag: String?,
    val status: Int?,
    val status_text: String?,
    val remark: String?,
    val create_time: String?,
    val receive_time: String?,
    val pass_time: String?,
    val root_text: String?,
    val root: Int?
)
