/*
 * Loads the list of freight companies for the view. It shows loading, calls ApiModel, hides
 * loading on either outcome, then toasts and logs errors or passes non-null data to
 * view.freightCompanyList.
 */
package com.zalvolio.haochang.app.manufacturer.order.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.order.bean.FreightCompanyListBean
import com.zalvolio.haochang.app.manufacturer.order.view.OrderFreightListView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class OrderFreightListPresenter(val view: OrderFreightListView) {

    private val model = ApiModel()

    fun freightCompanyList() {
        view.showLoading()
        model.freightCompanyList(object : BaseListener<BaseBean<List<FreightCompanyListBean>>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<List<FreightCompanyListBean>>) {
                view.hideLoading()
                // A null data field leaves the view's list untouched, and only the loading state
                // is dismissed.
                response.data?.let { view.freightCompanyList(it) }
            }
        })
    }

}
