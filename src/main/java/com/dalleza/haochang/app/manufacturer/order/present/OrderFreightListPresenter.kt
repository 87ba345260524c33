/*
 * Loads the freight companies for an order screen: freightCompanyList shows loading, asks ApiModel
 * for the list and, on success, hides loading and passes non-null data to the view. On failure it
 * hides loading, toasts the error message and logs it.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.order.bean.FreightCompanyListBean
import com.dalleza.haochang.app.manufacturer.order.view.OrderFreightListView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class OrderFreightListPresenter(val view: OrderFreightListView) {
    private val model = ApiModel()

    fun freightCompanyList() {
        view.showLoading()
        model.freightCompanyList(object : BaseListener<BaseBean<MutableList<FreightCompanyListBean>>> {
            override fun onRequestSuccess(response: BaseBean<MutableList<FreightCompanyListBean>>) {
                view.hideLoading()
                // A null payload is dropped silently, while an empty list still reaches the view.
                val data = response.data
                if (data != null) {
                    view.freightCompanyList(data)
                }
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }
}
