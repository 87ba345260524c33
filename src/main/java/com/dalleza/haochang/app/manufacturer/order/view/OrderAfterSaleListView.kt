/*
 * View callback for an after-sale list, receiving list results and a notice of deletion.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface OrderAfterSaleListView : BaseView {
    fun refundDelete()
    /**
     * Receives the BaseBean around the list rather than the bare list.
     */
    fun orderList(response: BaseBean<List<OrderListBean>>)
}
