/*
 * Pairs issuer and asker ids; nickname and avatar are var, so they can change after construction.
 */
package com.dalleza.haochang.app.manufacturer.manu.bean

data class EnquiryConnectBean(
    val issuer_id: Int?,
    val ask_id: Int?,
    var nickname: String?,
    var avatar: String?
)
