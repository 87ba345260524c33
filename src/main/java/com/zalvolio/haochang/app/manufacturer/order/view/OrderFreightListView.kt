/*
 * Callback that gives the freight-company screen its list of FreightCompanyListBean entries.
 */
package com.zalvolio.haochang.app.manufacturer.order.view

import com.zalvolio.haochang.app.manufacturer.order.bean.FreightCompanyListBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface OrderFreightListView : BaseView {
    fun freightCompanyList(list: List<FreightCompanyListBean>)
}
