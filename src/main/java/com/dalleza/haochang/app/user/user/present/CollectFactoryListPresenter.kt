/*
 * Drives the followed-factory list screen: it requests pages of followed factories and removes
 * follows, reporting each outcome to the view. Every request goes through a private ApiModel and
 * answers through a BaseListener callback, so results reach the screen only via view methods.
 * Paging shows no loading indicator, while removal shows one and hides it first in both outcomes.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.app.user.user.view.CollectFactoryListView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class CollectFactoryListPresenter(val view: CollectFactoryListView) {

    private val model = ApiModel()

    fun factoryFollowList(page: Int, size: Int) {
        model.factoryFollowList(page, size, object : BaseListener<BaseBean<List<FactoryListBean>>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
                // Lets the view end its pull-to-refresh or load-more state after a failed page, so
                // the list does not stay stuck loading.
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<FactoryListBean>>) {
                view.factoryFollowList(response)
            }

        })
    }

    fun factoryRemoveCollect(factory_ids: String) {
        view.showLoading()
        model.factoryRemoveCollect(factory_ids, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("取消收藏")
                view.factoryRemoveCollect()
            }

        })
    }
}
