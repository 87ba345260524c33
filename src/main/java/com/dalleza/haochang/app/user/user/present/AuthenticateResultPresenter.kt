/*
 * Loads pages of the factory list for AuthenticateResultView without a loading indicator. It hands
 * the whole response to the view, which decides how to merge the page.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.app.user.user.view.AuthenticateResultView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class AuthenticateResultPresenter(val view: AuthenticateResultView) {

    private val model = ApiModel()

    //工厂列表
    fun factoryList(page: Int, size: Int) {
        model.factoryList(page,size, object : BaseListener<BaseBean<List<FactoryListBean>>> {
            override fun onRequestSuccess(response: BaseBean<List<FactoryListBean>>) {
                view.factoryList(response)
            }

            override fun onRequestError(t: Throwable) {
                // After the toast and log, the view is told to end its refresh or load-more state.
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
                view.onRefreshOrLoadMoreErr()
            }
        })
    }



}
