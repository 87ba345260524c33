/*
 * Callback through which the checkout screen receives the PayBean returned for an order payment.
 */
package com.zalvolio.haochang.app.manufacturer.order.view

import com.zalvolio.haochang.app.manufacturer.order.bean.PayBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface CheckstandView : BaseView {
    fun orderPay(bean: PayBean)
}
