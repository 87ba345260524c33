/*
 * Runs a paged goods search by keyword for SearchResultGoodsView through ApiModel, with optional
 * sort order and direction. A failure is logged and toasted, then onRefreshOrLoadMoreErr lets the
 * view end its refresh or load-more state; a success passes the whole response on.
 */
package com.zalvolio.haochang.app.main.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.main.view.SearchResultGoodsView
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class SearchResultGoodsPresenter(val view: SearchResultGoodsView) {

    val model = ApiModel()


    fun goodsList(page: Int, size: Int, keyword: String, order: Int? = null, direction: Int? = null) {
        // The two nulls leave the last two filters of the model call unset.
        model.goodsList(page, size, keyword, order, direction,null,null, object : BaseListener<BaseBean<List<GoodsBean>>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<GoodsBean>>) {
                view.goodsList(response)
            }

        })
    }
}
