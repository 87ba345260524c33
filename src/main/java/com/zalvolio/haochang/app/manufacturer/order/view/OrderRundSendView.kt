/*
 * Declares no members, so every view call OrderRundSendPresenter makes comes from BaseView.
 */
package com.zalvolio.haochang.app.manufacturer.order.view

import com.zalvolio.haochang.base.interfaces.BaseView

interface OrderRundSendView : BaseView {
}
