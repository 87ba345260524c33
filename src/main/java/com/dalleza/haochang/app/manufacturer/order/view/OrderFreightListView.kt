/*
 * View callback whose one method receives the freight companies as a list of
 * FreightCompanyListBean.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.app.manufacturer.order.bean.FreightCompanyListBean
import com.dalleza.haochang.base.interfaces.BaseView

interface OrderFreightListView : BaseView {
    fun freightCompanyList(list: List<FreightCompanyListBean>)
}
