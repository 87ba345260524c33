package com.dalleza.haochang.app.user.login.bean

/**
 * The three flags default to 0, but identity_verify defaults to null, so missing differs from
 * unverified.
 */
data class Property(
    val sign_alter: Int? = 0,//integer, optional): 是否签署主播合同(0.否, 1.是)
    val accept_recommend: Int? = 0,//integer, optional): 是否接收推荐(0.否, 1.是)
    val identity:Int? = 0,  //是否有邀请身份  1：是 0：不是

    val identity_verify:Int? = null, //实名认证 认证 1认证 0未认证
)
