/*
 * Runs a paged factory search by keyword for SearchResultManuView through ApiModel. A failure is
 * toasted, logged and reported through onRefreshOrLoadMoreErr; a success hands the whole response
 * to the view.
 */
package com.zalvolio.haochang.app.main.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.main.view.SearchResultManuView
import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class SearchResultManuPresenter(val view: SearchResultManuView) {

    val model = ApiModel()

    fun factoryList(page: Int, size: Int, keyword: String) {
        // keyword is passed by name after the listener rather than by position with page and size.
        model.factoryList(page, size, object : BaseListener<BaseBean<List<FactoryListBean>>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<FactoryListBean>>) {
                view.factoryList(response)
            }

        }, keyword = keyword)
    }
}
