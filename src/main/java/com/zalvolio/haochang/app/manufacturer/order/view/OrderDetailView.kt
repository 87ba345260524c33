/*
 * Callbacks for the order detail screen: the fetched order, and notice that receipt was confirmed.
 */
package com.zalvolio.haochang.app.manufacturer.order.view

import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface OrderDetailView : BaseView {
    fun orderGet(bean: OrderGetBean)
    fun orderConfirm()
}
