/*
 * View callback for a refund list: results wrapped in BaseBean, plus order lookup, confirm and
 * delete.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface OrderRefundListView : BaseView {
    fun refundList(response: BaseBean<List<RefundListBean>>)
    /**
     * The type string arrives with the bean, letting the view act differently on the same order
     * data.
     */
    fun orderGet(type: String, bean: OrderGetBean)
    fun orderConfirm()
    fun orderDelete()
}
