/*
 * Fetches recommended factories for the result screen and hands the whole wrapped response to the
 * view. On failure it logs the error and tells the view to end its refresh or load-more state.
 * Unlike the post-inquiry presenter, it shows no loading indicator.
 */
package com.zalvolio.haochang.app.manufacturer.manu.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.zalvolio.haochang.app.manufacturer.manu.view.ShowResultView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class ShowResultPresenter (val view: ShowResultView) {

    private val model: ApiModel = ApiModel()

    /**
    * 推荐工厂
    */
    fun factoryRecommend() {
        // The arguments are constants, so repeated calls send the same request.
        model.factoryRecommend(1, 10, object : BaseListener<BaseBean<List<FactoryListBean>>> {
            override fun onRequestSuccess(response: BaseBean<List<FactoryListBean>>) {
                view.factoryList(response)
            }

            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.onRefreshOrLoadMoreErr()
            }
        })
    }

}
