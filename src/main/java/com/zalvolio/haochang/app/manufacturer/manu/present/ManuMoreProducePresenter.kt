/*
 * Loads a factory's product categories and its paged goods for the more-products screen.
 * categoryByFactory shows a loading indicator and passes only non-null data to the view. goodsList
 * shows no indicator, passes the whole response, and reports failures through
 * onRefreshOrLoadMoreErr like the other paged lists.
 */
package com.zalvolio.haochang.app.manufacturer.manu.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.CategoryByFactoryBean
import com.zalvolio.haochang.app.manufacturer.manu.view.ManuMoreProduceView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class ManuMoreProducePresenter(val view: ManuMoreProduceView) {
    private val model: ApiModel = ApiModel()

    /**
     * A response with null data hides the loading indicator without calling the view.
     */
    fun categoryByFactory(factory_id: Int) {
        view.showLoading()
        model.categoryByFactory(factory_id, object :
            BaseListener<BaseBean<List<CategoryByFactoryBean>>> {
            override fun onRequestSuccess(t: BaseBean<List<CategoryByFactoryBean>>) {
                view.hideLoading()
                t.data?.let { view.categoryByFactory(it) }
            }

            override fun onRequestError(throwable: Throwable) {
                view.hideLoading()
                LogUtil.e(throwable.message)
                view.toastShortCenter(throwable.message)
            }
        })
    }

    /**
     * Every filter defaults to null and is passed as given to ApiModel.goodsList in the same
     * order, ahead of the listener.
     */
    fun goodsList(page: Int, size: Int,  keyword:   String?= null,
                  order: Int?= null,
                  direction: Int?= null,
                  factory_id: Int?= null,
                  category_id: Int?= null) {
        model.goodsList( page, size, keyword, order,direction,factory_id,category_id,object : BaseListener<BaseBean<List<GoodsBean>>>{
            override fun onRequestSuccess(t: BaseBean<List<GoodsBean>>) {
                view.goodsList(t)
            }

            override fun onRequestError(throwable: Throwable) {
                LogUtil.e(throwable.message)
                view.toastShortCenter(throwable.message)
                view.onRefreshOrLoadMoreErr()
            }
        })
    }
}
