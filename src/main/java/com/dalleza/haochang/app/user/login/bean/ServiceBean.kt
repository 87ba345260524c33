/*
 * Carries the WeChat customer-service contact nested in LoginBean's service field.
 */
package com.dalleza.haochang.app.user.login.bean

data class ServiceBean(
    val wechat: String? = null,//"string"): 客服微信
)
