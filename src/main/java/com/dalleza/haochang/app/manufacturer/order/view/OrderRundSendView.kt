/*
 * Adds no members of its own; it is only BaseView under another name.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.base.interfaces.BaseView

interface OrderRundSendView : BaseView {
}
