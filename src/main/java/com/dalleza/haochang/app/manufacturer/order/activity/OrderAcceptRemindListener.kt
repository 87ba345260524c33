/*
 * On dialog confirmation, asks the activity's presenter to accept this order, sending an empty
 * string when the order number is null.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import com.dalleza.haochang.app.general.wedgit.RemindDialog
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean

class OrderAcceptRemindListener(private val activity: OrderDetailActivity, private val bean: OrderGetBean) : RemindDialog.OnClick {
    override fun onOkClick() {
        activity.present.orderAccept(bean.order_no ?: "")
    }
}
