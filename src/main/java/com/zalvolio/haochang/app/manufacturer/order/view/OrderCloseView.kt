/*
 * Callback that tells the order-close screen an order was closed.
 */
package com.zalvolio.haochang.app.manufacturer.order.view

import com.zalvolio.haochang.base.interfaces.BaseView

interface OrderCloseView : BaseView {
    fun orderClose()
}
