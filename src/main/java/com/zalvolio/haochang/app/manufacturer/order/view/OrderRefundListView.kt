/*
 * Callbacks driven by OrderRefundListPresenter. refundList receives pages from both the refundList
 * and businessRefundList requests, and orderGet gets back the type string the presenter was called
 * with.
 */
package com.zalvolio.haochang.app.manufacturer.order.view

import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetBean
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface OrderRefundListView : BaseView {
    fun refundList(response: BaseBean<List<RefundListBean>>)
    fun orderGet(type:String,bean: OrderGetBean)
    fun orderConfirm()
    fun orderDelete()
}
