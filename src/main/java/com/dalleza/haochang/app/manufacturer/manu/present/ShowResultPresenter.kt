/*
 * Requests factory recommendations from ApiModel with the fixed arguments 1 and 10, then passes
 * the whole response wrapper to ShowResultView. No loading indicator is shown. A failure is logged
 * and reported through onRefreshOrLoadMoreErr.
 */
package com.dalleza.haochang.app.manufacturer.manu.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.app.manufacturer.manu.view.ShowResultView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class ShowResultPresenter (val view: ShowResultView) {
    private val model = ApiModel()
    //商家推荐接口
    fun factoryRecommend(){
        model.factoryRecommend(1,10,object :BaseListener<BaseBean<List<FactoryListBean>>>{
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<FactoryListBean>>) {
                view.factoryList(response)
            }
        })
    }
}
