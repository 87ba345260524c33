/*
 * View callback whose one method, orderClose, takes no data and only signals.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.base.interfaces.BaseView

interface OrderCloseView : BaseView {
    fun orderClose()
}
