/*
 * Callbacks a certification screen receives: the SMS send result, and the returned bean after a
 * certification is created or resubmitted.
 */
package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.user.user.bean.AuthenticationBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 认证详情页面
 */
interface AuthenticateView : BaseView {

    fun smsSend(code: String)

    /**
     * 添加认证
     */
    fun authenticationCreate(bean: AuthenticationBean)

    /**
     * 再次提交认证
     */
    fun authenticationUpdate(bean: AuthenticationBean)
}
