/*
 * Handles one inquiry's detail screen with three calls to ApiModel. enquiryDetail and
 * enquiryUpdate show a loading indicator and hide it in both callbacks; on error they log the
 * error and show its message as a toast. A successful update shows a toast and closes the
 * activity. enquiryConnect sends its request without any feedback to the view.
 */
package com.dalleza.haochang.app.manufacturer.manu.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.dalleza.haochang.app.manufacturer.manu.view.ManuInquiryDetailView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class ManuInquiryDetailPresenter(val view: ManuInquiryDetailView) {

    val model = ApiModel()

    /**
     * 询单详情
     */
    fun enquiryDetail(enquiry_id: Int) {
        view.showLoading()
        model.enquiryDetail(enquiry_id, object : BaseListener<BaseBean<EnquiryBean>> {
            override fun onRequestSuccess(response: BaseBean<EnquiryBean>) {
                view.hideLoading()
                // When data is null, the view is not updated and only the loading indicator is
                // hidden.
                response.data?.let {
                    view.enquiryDetail(it)
                }
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.toString())
                view.toastShortCenter(t.message)
            }
        })
    }

    /**
     * 关闭询单
     */
    fun enquiryUpdate(enquiry_id: Int, status: Int) {
        view.showLoading()
        // status is sent as given, but the success toast text is fixed whatever status value was
        // passed, and the activity is finished right after it.
        model.enquiryUpdate(enquiry_id, status, object : BaseListener<BaseBean<Any?>> {
            override fun onRequestSuccess(response: BaseBean<Any?>) {
                view.hideLoading()
                view.toastShortCenter("关闭成功")
                view.finishActivity()
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.toString())
                view.toastShortCenter(t.message)
            }
        })
    }

    /**
     * 工厂询单联系
     */
    fun enquiryConnect(issuer_id:Int,enquiry_id:Int){
        // Both callbacks are empty: there is no loading indicator, and success and failure are
        // both ignored.
        model.enquiryConnect(issuer_id,enquiry_id,object:BaseListener<BaseBean<Any?>>{
            override fun onRequestSuccess(response: BaseBean<Any?>) {
            }

            override fun onRequestError(t: Throwable) {
            }
        })
    }
}
