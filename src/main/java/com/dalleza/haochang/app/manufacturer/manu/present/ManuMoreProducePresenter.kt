/*
 * Loads a factory's product categories and then its paged goods through ApiModel.
 * categoryByFactory shows a loading indicator, hides it in both callbacks, and calls the view only
 * when data is non-null. goodsList shows no loading indicator and passes the full response to the
 * view. On failure it logs, shows a toast and ends the view's refresh or load-more state.
 */
package com.dalleza.haochang.app.manufacturer.manu.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.manu.bean.CategoryByFactoryBean
import com.dalleza.haochang.app.manufacturer.manu.view.ManuMoreProduceView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class ManuMoreProducePresenter(val view: ManuMoreProduceView) {

    private val model = ApiModel()

    //企业商品 大类列表
    fun categoryByFactory(factory_id: Int) {
        view.showLoading()
        model.categoryByFactory(
            factory_id,
            object : BaseListener<BaseBean<MutableList<CategoryByFactoryBean>>> {

                override fun onRequestSuccess(response: BaseBean<MutableList<CategoryByFactoryBean>>) {
                    view.hideLoading()
                    // A null data field is skipped, so the view gets nothing and only the loading
                    // indicator is hidden.
                    response.data?.let {
                        view.categoryByFactory(it)
                    }
                }

                override fun onRequestError(t: Throwable) {
                    view.hideLoading()
                    LogUtil.e(t.message)
                    view.toastShortCenter(t.message)
                }
            })
    }

    fun goodsList(
        page: Int,
        size: Int,
        keyword: String? = null,
        order: Int? = null,
        direction: Int? = null,
        factory_id: Int? = null,
        category_id: Int? = null
    ) {
        // All filters are forwarded positionally with the listener last, unlike factoryList where
        // the listener comes right after page and size; unset filters are passed on as null.
        model.goodsList(
            page, size, keyword, order, direction, factory_id, category_id,
            object : BaseListener<BaseBean<MutableList<GoodsBean>>> {

                override fun onRequestSuccess(response: BaseBean<MutableList<GoodsBean>>) {
                    view.goodsList(response)
                }

                override fun onRequestError(t: Throwable) {
                    LogUtil.e(t.message)
                    view.toastShortCenter(t.message)
                    // Lets the list view stop refreshing or loading more after a failed page
                    // request.
                    view.onRefreshOrLoadMoreErr()
                }
            })
    }
}
