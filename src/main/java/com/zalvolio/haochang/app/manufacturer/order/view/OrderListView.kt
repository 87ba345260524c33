/*
 * Callbacks for the order list screen. orderGet carries a type string along with the order, so one
 * callback can serve several actions started from the list.
 */
package com.zalvolio.haochang.app.manufacturer.order.view

import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetBean
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface OrderListView : BaseView {
    fun orderList(response: BaseBean<List<OrderListBean>>)
    fun orderGet(type:String,bean: OrderGetBean)
    fun orderConfirm()
    fun orderDelete()
}
