/*
 * View callback for an after-sale complaint screen, receiving appeal details and refund data as
 * beans.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.app.manufacturer.order.bean.AppealDetailBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundGetBean
import com.dalleza.haochang.base.interfaces.BaseView

interface OrderAfterSaleComplaintView : BaseView {
    fun appealDetail(bean: AppealDetailBean)
    fun refundGet(bean: RefundGetBean)
    /**
     * Takes no data, unlike the two bean callbacks before it; being called is the whole signal.
     */
    fun refundAppeal()
}
