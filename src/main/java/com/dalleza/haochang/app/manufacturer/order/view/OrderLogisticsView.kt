/*
 * View callback whose one method receives an order's data as an OrderGetBean for the logistics
 * screen.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.base.interfaces.BaseView

interface OrderLogisticsView : BaseView {
    fun orderGet(bean: OrderGetBean)
}
