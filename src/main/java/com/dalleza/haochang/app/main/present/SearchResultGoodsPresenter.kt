/*
 * Pages through goods matching a keyword and submits object feedback for a SearchResultGoodsView.
 * On error, the goods request calls onRefreshOrLoadMoreErr so the list's paging state can react.
 */
package com.dalleza.haochang.app.main.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.bean.ObjectFeedBackRequest
import com.dalleza.haochang.app.main.view.SearchResultGoodsView
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class SearchResultGoodsPresenter(val view: SearchResultGoodsView) {

    /**
     * Unlike the other presenters, the model here is public.
     */
    val model = ApiModel()


    fun goodsList(page: Int, size: Int, keyword: String, order: Int? = null, direction: Int? = null) {
        // The order and direction values are passed through, null when omitted, while the two
        // arguments after them are always null from this presenter.
        model.goodsList(page, size, keyword, order, direction, null, null, object : BaseListener<BaseBean<List<GoodsBean>>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<GoodsBean>>) {
                // The whole BaseBean goes to the view rather than just its data, so null handling
                // is left to the view.
                view.goodsList(response)

            }

        })
    }

    fun objectFeedBackCreate(request: ObjectFeedBackRequest) {

        // This follows the same flow as feedback in SearchResultAllPresenter: a toast on success
        // and nothing else.
        model.objectFeedBackCreate(request, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {

                view.toastShortCenter("反馈成功")
            }

        })
    }
}
