/*
 * Handles goods trace records with two requests, a paged list and a delete by id, both made
 * through this presenter's ApiModel. Results go to UserTraceListView, and each error is logged and
 * toasted.
 */
package com.zalvolio.haochang.app.user.user.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.user.user.bean.UserTraceListBean
import com.zalvolio.haochang.app.user.user.view.UserTraceListView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

/**
 * 足迹管理
 */
class  UserTraceListPresenter(val view: UserTraceListView){
    private val model = ApiModel()

    /**
     * 足迹列表
     */
    fun userGoodsTraceList(page:Int,size:Int){
        model.userGoodsTraceList(page,size,object :BaseListener<BaseBean<List<UserTraceListBean>>>{
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                // A failed page ends the view's refresh or load-more state; the delete path below
                // does not make this call.
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<UserTraceListBean>>) {
                view.userGoodsTraceList(response)
            }

        })
    }
    /**
     * 足迹删除
     */
    fun userGoodsTraceDelete(goods_trace_id:String){
        // The loading indicator shown here is hidden in both callbacks before any toast appears.
        view.showLoading()
        model.userGoodsTraceDelete(goods_trace_id,object :BaseListener<BaseBean<Any>>{
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("删除成功")
                // Success only shows a fixed toast and makes a bare callback; the deleted
                // goods_trace_id is not passed back to the view.
                view.userGoodsTraceDelete()
            }

        })
    }
}
