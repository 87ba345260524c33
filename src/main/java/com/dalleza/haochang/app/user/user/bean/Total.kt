/*
 * Holds order totals and audience counts in nullable fields; the order amount stays a string
 * rather than a number.
 */
package com.dalleza.haochang.app.user.user.bean

data class Total(
    val order_count: Int?,
    val order_amount: String?,
    val view: Int?,
    val uv: Int?,
    val buyer: Int?,
    val follows: Int?,
    val fans: Int?,
    val status1: Int?,
    val status2: Int?,
    val status4: Int?,
    val status8: Int?
)
