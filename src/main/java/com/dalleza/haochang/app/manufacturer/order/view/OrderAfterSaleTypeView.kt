/*
 * View callback whose one method receives a single order's data as an OrderGetBean.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.base.interfaces.BaseView

interface OrderAfterSaleTypeView : BaseView {
    fun orderGet(bean: OrderGetBean)
}
