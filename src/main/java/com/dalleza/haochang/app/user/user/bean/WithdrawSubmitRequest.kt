/*
 * Mutable withdrawal request; every field defaults to null and can be reassigned.
 */
package com.dalleza.haochang.app.user.user.bean

data class WithdrawSubmitRequest(
    var mobile: String? = null,
    var sms_code: String? = null,
    var alipay_account: String? = null,
    var amount: Double? = null
)
