/*
 * Pairs a mobile string with a creation time kept as text; both fields are nullable.
 */
package com.dalleza.haochang.app.user.user.bean

data class InviteLogBean(
    val mobile: String?,
    val create_time_str: String?,
)
