/*
 * View callback with one method, orderContractPay, that takes no data; being called is the whole
 * signal.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.base.interfaces.BaseView

interface ContractUpView : BaseView {
    fun orderContractPay()
}
