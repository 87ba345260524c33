/*
 * Holds nullable figures for orders, order amount as text, visits, buyers, follows and four
 * statuses.
 */
package com.zalvolio.haochang.app.user.user.bean

data class Yestoday(
    val order_count: Int?,
    val order_amount: String?,
    val view: Int?,
    val uv: Int?,
    val buyer: Int?,
    val follow: Int?,
    val status1: Int?,
    val status2: Int?,
    val status4: Int?,
    val status8: Int?
)
