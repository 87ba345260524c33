/*
 * Requests the demand screen's enquiry list and broadcast list through ApiModel and passes the
 * results to MainDemandListView. An enquiry failure prints the stack trace and tells the view to
 * end its refresh or load-more. A broadcast failure is only printed, and the view gets no
 * callback.
 */
package com.dalleza.haochang.app.main.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.bean.BroadcastListBean
import com.dalleza.haochang.app.main.view.MainDemandListView
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener

class MainDemandListPresenter(private val view: MainDemandListView) {

    private val model = ApiModel()

    fun getView() = view

    /**
     * 需求列表
     *
     * @param page     页码
     * @param size     每页条数
     * @param type     类型筛选
     * @param order    排序
     */
    fun enquiryList(type: Int? = null, order: Int? = null, page: Int, size: Int? = 10) {
        model.enquiryList(type, order, page, size, object : BaseListener<BaseBean<List<EnquiryBean>>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
                // The view is told about the failure so it can end its refresh and load-more
                // indicators.
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<EnquiryBean>>) {
                view.enquiryList(response)
            }
        })
    }

    /**
     * 播报列表
     */
    fun broadcastList(service: Int) {
        model.broadcastList(service, object : BaseListener<BaseBean<List<BroadcastListBean>>> {

            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
            }

            override fun onRequestSuccess(response: BaseBean<List<BroadcastListBean>>) {
                // Null data is replaced with an empty list, so the view always receives a non-null
                // list.
                view.broadcastList(response.data ?: arrayListOf())
            }
        })
    }

}
