/*
 * Fetches the connection records for one enquiry id. The loading indicator is shown before the
 * request and hidden on success and on failure. Success passes response.data to the view
 * unchecked, while failure logs the error and calls onRefreshOrLoadMoreErr.
 */
package com.dalleza.haochang.app.manufacturer.manu.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryConnectBean
import com.dalleza.haochang.app.manufacturer.manu.view.DemandChatListView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class DemandChatListPresenter(val view: DemandChatListView) {
    private val model = ApiModel()

    fun enquiryConnectList(enquiry_id: Int) {
        view.showLoading()
        model.enquiryConnectList(enquiry_id, object :
            BaseListener<BaseBean<List<EnquiryConnectBean>>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.toString())
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<EnquiryConnectBean>>) {
                view.hideLoading()
                view.enquiryConnectList(response.data)
            }
        })
    }
}
