package com.dalleza.haochang.app.user.login.bean

/**
 * Only is_register lacks a default and must always be passed. Other fields default to null, except
 * contract_alert, which defaults to 0.
 */
data class LoginBean(
    val user_id: String? = null,//string
    val factory_id: String? = null,//string
    val user_type: Int? = null,//integer, optional): 用户类型(1.主播, 2.厂商)
    val token: String? = null,//string, optional): 用户token
    val mobile: String? = null,//string, optional): 手机号
    val nickname: String? = null,//string, optional): 昵称
    val avatar: String? = null,//string, optional): 头像
    val code: String? = null,//string, optional): 邀请码
    val property: Property? = null,//(property, optional): 属性
    val service: ServiceBean? = null,//(service, optional): 微信客服
    val is_register:Int?,//是否注册过
    val contract_alert: Int? = 0
)
