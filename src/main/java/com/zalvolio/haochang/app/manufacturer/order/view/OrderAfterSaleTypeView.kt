/*
 * Callback through which the after-sale type screen receives the fetched OrderGetBean.
 */
package com.zalvolio.haochang.app.manufacturer.order.view

import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface OrderAfterSaleTypeView : BaseView {
    fun orderGet(bean: OrderGetBean)
}
