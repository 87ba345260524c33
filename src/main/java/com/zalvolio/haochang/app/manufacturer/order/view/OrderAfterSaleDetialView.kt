/*
 * Callback through which the after-sale detail screen receives one fetched RefundGetBean.
 */
package com.zalvolio.haochang.app.manufacturer.order.view

import com.zalvolio.haochang.app.manufacturer.order.bean.RefundGetBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface OrderAfterSaleDetialView : BaseView {
    fun refundGet(bean: RefundGetBean)
}
