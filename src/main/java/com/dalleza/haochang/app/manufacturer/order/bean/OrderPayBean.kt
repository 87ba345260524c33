/*
 * Carries payment results; alipay_data has no default, so callers must pass it, even null.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

data class OrderPayBean(
    val alipay_data: String?,
    val pay_data: PayBean? = null,
    val rebate_amount: Double? = null
)
