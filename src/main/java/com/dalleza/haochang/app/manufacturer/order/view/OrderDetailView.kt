/*
 * View callback for an order detail screen: order data, confirmation, sending and contract lists.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.app.manufacturer.order.bean.ContractGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.base.interfaces.BaseView

interface OrderDetailView : BaseView {
    fun orderConfirm()
    fun orderGet(bean: OrderGetBean)
    /**
     * These two have empty default bodies; orderConfirm and orderGet must be implemented.
     */
    fun businessOrderSend() {}
    fun orderContractGet(list: List<ContractGetBean>) {}
}
