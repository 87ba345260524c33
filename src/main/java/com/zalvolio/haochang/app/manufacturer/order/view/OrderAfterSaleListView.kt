/*
 * Callbacks for the after-sale list screen: a page of orders in its full response wrapper, and
 * notice that a refund was deleted.
 */
package com.zalvolio.haochang.app.manufacturer.order.view

import com.zalvolio.haochang.app.manufacturer.order.bean.OrderListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface OrderAfterSaleListView : BaseView {
    fun orderList(response: BaseBean<List<OrderListBean>>)
    fun refundDelete()
}
