/*
 * Lists and deletes the user's goods trace entries through ApiModel and reports results to
 * UserTraceListView. The list request is paged by page and size, and a failure calls
 * onRefreshOrLoadMoreErr. The delete request wraps itself in showLoading and hideLoading.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.user.bean.UserTraceListBean
import com.dalleza.haochang.app.user.user.view.UserTraceListView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class UserTraceListPresenter(val view: UserTraceListView) {
    private val model = ApiModel()

    fun userGoodsTraceList(page: Int, size: Int) {
        model.userGoodsTraceList(page, size, object :
            BaseListener<BaseBean<List<UserTraceListBean>>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<UserTraceListBean>>) {
                // Passes the whole BaseBean, so the view reads the list and its paging outcome
                // itself.
                view.userGoodsTraceList(response)
            }
        })
    }

    fun userGoodsTraceDelete(goods_trace_id: String) {
        view.showLoading()
        model.userGoodsTraceDelete(goods_trace_id, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            // Hides loading, shows a fixed toast, then calls userGoodsTraceDelete with no
            // argument. The view is not told which goods_trace_id was removed.
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("删除成功")
                view.userGoodsTraceDelete()
            }
        })
    }
}
