/*
 * Bridges BusinessOrderSendDialog callbacks to OrderDetailActivity: one callback opens the freight
 * company list, the other submits the shipment through the activity's presenter.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.fragment.BusinessOrderSendDialog

class BusinessOrderSendListener(private val activity: OrderDetailActivity, private val bean: OrderGetBean) : BusinessOrderSendDialog.OnClick {

    override fun chooseFreightCompany() {
        OrderFreightListActivity.start(activity.myContext, 997, activity.freight_company_id)
    }

    override fun send(delivery_number: String) {
        // Null order number or freight fields become empty strings, so the send request is still
        // made when nothing was chosen.
        activity.present.businessOrderSend(bean.order_no
                ?: "", activity.freight_company ?: "", activity.freight_code ?: "", delivery_number)
    }


}
