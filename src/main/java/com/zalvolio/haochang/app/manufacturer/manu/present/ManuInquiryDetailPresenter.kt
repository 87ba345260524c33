/*
 * Drives the inquiry detail screen: it loads one inquiry, reports a connection between issuer and
 * inquiry, and updates the inquiry's status. Results and errors go to the view.
 */
package com.zalvolio.haochang.app.manufacturer.manu.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.zalvolio.haochang.app.manufacturer.manu.view.ManuInquiryDetailView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class ManuInquiryDetailPresenter(val view: ManuInquiryDetailView) {
    val model: ApiModel = ApiModel()

    /**
     * Loading stays visible until either callback runs; a response with null data hides it and
     * updates nothing else.
     */
    fun enquiryDetail(enquiry_id: Int) {
        view.showLoading()
        model.enquiryDetail(enquiry_id, object : BaseListener<BaseBean<EnquiryBean>>{
            override fun onRequestSuccess(t: BaseBean<EnquiryBean>) {
                view.hideLoading()
                t.data?.let { view.enquiryDetail(it) }
            }

            override fun onRequestError(throwable: Throwable) {
                view.hideLoading()
                LogUtil.e(throwable.toString())
                view.toastShortCenter(throwable.message)
            }
        })
    }

    /**
     * Shows no loading indicator, and both callbacks are empty, so the view learns of neither
     * success nor failure.
     */
    fun enquiryConnect(issuer_id: Int, enquiry_id: Int) {
        model.enquiryConnect(issuer_id, enquiry_id, object : BaseListener<BaseBean<Any>>{
            override fun onRequestSuccess(t: BaseBean<Any>) {
            }

            override fun onRequestError(throwable: Throwable) {
            }
        })
    }

    /**
     * On success a "closed successfully" toast is shown and the activity finishes, whatever status
     * was sent. On error the screen stays open and shows the message.
     */
    fun enquiryUpdate(enquiry_id: Int, status: Int) {
        view.showLoading()
        model.enquiryUpdate(enquiry_id, status, object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(t: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("关闭成功")
                view.finishActivity()
            }

            override fun onRequestError(throwable: Throwable) {
                view.hideLoading()
                LogUtil.e(throwable.toString())
                view.toastShortCenter(throwable.message)
            }
        })
    }
}
