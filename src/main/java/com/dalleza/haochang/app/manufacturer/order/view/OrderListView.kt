/*
 * View callback for an order list: paged results wrapped in BaseBean, plus confirm, delete and
 * single-order lookups.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface OrderListView : BaseView {
    fun orderList(response: BaseBean<List<OrderListBean>>)
    fun orderConfirm()
    fun orderDelete()
    /**
     * The type string comes with the bean, so the view can treat the same order data differently
     * per type.
     */
    fun orderGet(type: String, bean: OrderGetBean)
}
