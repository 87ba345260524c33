package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.manufacturer.order.bean.PayBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 认证支付页面
 */
interface AuthenticatePayView : BaseView {

    /**
     * 支付信息
     */
    fun authenticationPay(bean: PayBean)

}
