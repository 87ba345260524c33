/*
 * Callback a view implements to receive the payment result for an order as an OrderPayBean.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.app.manufacturer.order.bean.OrderPayBean
import com.dalleza.haochang.base.interfaces.BaseView

interface CheckstandView : BaseView {
    fun orderPay(bean: OrderPayBean)
}
