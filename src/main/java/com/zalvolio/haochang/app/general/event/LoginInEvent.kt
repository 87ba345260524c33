package com.zalvolio.haochang.app.general.event

/**
 * description :登录事件
 */
data class LoginInEvent(val code:Int? = null)
