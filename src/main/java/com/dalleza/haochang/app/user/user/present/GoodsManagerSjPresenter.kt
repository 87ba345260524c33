/*
 * Loads statistics for one goods item by id and hands them to the view, showing the loading
 * indicator while the request runs and hiding it on both outcomes.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.user.bean.FactoryHomeBean
import com.dalleza.haochang.app.user.user.view.GoodsManagerSjView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class GoodsManagerSjPresenter(val view: GoodsManagerSjView) {

    private val model = ApiModel()

    fun businessStatistic(goods_id: Int) {
        view.showLoading()
        model.businessStatistic(goods_id, object : BaseListener<BaseBean<FactoryHomeBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<FactoryHomeBean>) {
                view.hideLoading()
                // A success with null data only hides the indicator; the view receives nothing.
                response.data?.let { view.businessStatistic(it) }
            }

        })
    }
}
