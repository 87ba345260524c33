/*
 * Loads one page of the user's inquiries, filtered by status, and passes the whole response to the
 * view.
 */
package com.zalvolio.haochang.app.manufacturer.manu.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryListBean
import com.zalvolio.haochang.app.manufacturer.manu.view.ManuInquiryListView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class ManuInquiryListPresenter(val view: ManuInquiryListView) {
    private val model: ApiModel = ApiModel()

    /**
     * No loading indicator is shown. Errors are logged, shown as a toast and passed to
     * onRefreshOrLoadMoreErr so the list can end its refresh or load-more state.
     */
    fun enquiryUserList( isShowLoading: Boolean, status: Int, page: Int, size: Int) {
        model.enquiryUserList(status, page, size, object : BaseListener<BaseBean<EnquiryListBean>>{
            override fun onRequestSuccess(t: BaseBean<EnquiryListBean>) {
                view.enquiryUserList(t)
            }

            override fun onRequestError(throwable: Throwable) {
                LogUtil.e(throwable.message)
                view.toastShortCenter(throwable.message)
                view.onRefreshOrLoadMoreErr()
            }
        })
    }
}
