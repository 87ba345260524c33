/*
 * Wraps an optional AuthTokenBean that defaults to null when the constructor is called without it.
 */
package com.dalleza.haochang.app.user.user.bean

data class GetAuthTokenBean(
    val alipay_user_info_share_response: AuthTokenBean? = null,
)
