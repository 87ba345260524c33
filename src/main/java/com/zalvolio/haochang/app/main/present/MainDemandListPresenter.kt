/*
 * Fetches a page of enquiry items for MainDemandListView through ApiModel. On success the whole
 * response goes to the view. On failure the message is logged and shown as a toast, and the view
 * is told to end its refresh or load-more state. type and order default to null and size defaults
 * to 10.
 */
package com.zalvolio.haochang.app.main.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.main.view.MainDemandListView
import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class MainDemandListPresenter(val view: MainDemandListView){
    private val model= ApiModel()

    fun enquiryList(type: Int?=null,order: Int?=null,
                        page:Int,size: Int?=10) {
        model.enquiryList(type, order,page, size,
                object:
            BaseListener<BaseBean<List<EnquiryBean>>> {
            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }

            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<EnquiryBean>>) {
                view.enquiryList(response)
            }

        })
    }
}
