/*
 * Requests one page of the user's inquiries and passes the full BaseBean to the view, which then
 * handles paging. On failure it logs the error, shows a toast and ends the view's refresh or
 * load-more state.
 */
package com.dalleza.haochang.app.manufacturer.manu.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryListBean
import com.dalleza.haochang.app.manufacturer.manu.view.ManuInquiryListView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class ManuInquiryListPresenter(val view: ManuInquiryListView) {

    private val model = ApiModel()

    /**
     * 询单列表
     */
    fun enquiryUserList(isShowLoading: Boolean,status: Int, page: Int, size: Int) {
        // status, page and size are forwarded in that order, followed by the listener; no loading
        // indicator is shown for this request.
        model.enquiryUserList(
            status, page, size, object : BaseListener<BaseBean<EnquiryListBean>> {

                override fun onRequestSuccess(response: BaseBean<EnquiryListBean>) {
                    view.enquiryUserList(response)
                }

                override fun onRequestError(t: Throwable) {
                    LogUtil.e(t.message)
                    view.toastShortCenter(t.message)
                    // Makes the view stop its refresh or load-more state so the list is not left
                    // spinning after a failed request.
                    view.onRefreshOrLoadMoreErr()
                }
            })
    }
}
