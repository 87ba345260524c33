/*
 * Loads the connection list for one enquiry and hands it to DemandChatListView, with a loading
 * indicator shown for the duration of the request. Success passes response.data through even when
 * it is null. Failure logs the error and calls onRefreshOrLoadMoreErr so the view can stop its
 * spinners.
 */
package com.zalvolio.haochang.app.manufacturer.manu.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryConnectBean
import com.zalvolio.haochang.app.manufacturer.manu.view.DemandChatListView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class DemandChatListPresenter(val view: DemandChatListView) {
    private val model = ApiModel()
    fun enquiryConnectList(enquiry_id: Int){
        view.showLoading()
        model.enquiryConnectList(enquiry_id, object : BaseListener<BaseBean<List<EnquiryConnectBean>>> {
            override fun onRequestSuccess(response: BaseBean<List<EnquiryConnectBean>>) {
                view.hideLoading()
                view.enquiryConnectList(response.data)
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.toString())
                view.onRefreshOrLoadMoreErr()
            }
        })
    }
}
