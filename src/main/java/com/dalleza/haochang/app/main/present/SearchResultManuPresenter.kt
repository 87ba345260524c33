/*
 * Runs a paged factory search by keyword. factoryList hands page, size and keyword to ApiModel
 * along with a listener, and that listener reports the outcome back to SearchResultManuView.
 */
package com.dalleza.haochang.app.main.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.view.SearchResultManuView
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class SearchResultManuPresenter(val view: SearchResultManuView) {
    val model: ApiModel = ApiModel()

    fun factoryList(page: Int, size: Int, keyword: String) {
        model.factoryList(page, size, object : BaseListener<BaseBean<List<FactoryListBean>>> {
            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }

            override fun onRequestError(throwable: Throwable) {
                view.toastShortCenter(throwable.message)
                LogUtil.e(throwable.message)
                // Called after the toast and the log so the list can leave its refresh or
                // load-more state when the request fails.
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<FactoryListBean>>) {
                // The whole response, not just its list, goes to the view.
                view.factoryList(response)
            }
        }, keyword)
    }

}
