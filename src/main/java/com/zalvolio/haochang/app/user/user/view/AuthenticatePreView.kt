package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 认证详情页面
 */
interface AuthenticatePreView : BaseView {

    /**
     * 协议
     */
    fun indexDocx(url: String)
}
