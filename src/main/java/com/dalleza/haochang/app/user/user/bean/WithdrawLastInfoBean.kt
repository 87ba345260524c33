package com.dalleza.haochang.app.user.user.bean

/** 上次提现信息 */
data class WithdrawLastInfoBean(
    val company_name: String? = null,
    val alipay_account: String? = null,
    val withdrawable: Double? = null
)
