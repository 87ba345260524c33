/*
 * Drives the collected-goods list screen: paged fetches of collected goods and removal of
 * collected items go through a private ApiModel, and each BaseListener callback reports back to
 * the view.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.user.bean.CollectListBean
import com.dalleza.haochang.app.user.user.view.CollectGoodsListView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener

class CollectGoodsListPresenter(val view: CollectGoodsListView) {
    private val model = ApiModel()

    /**
     * direction and order default to null and are forwarded unchanged, so callers may omit
     * sorting.
     */
    fun goodsCollectList(page: Int, size: Int, direction: Int? = null, order: Int? = null) {
        model.goodsCollectList(page, size, direction, order, object : BaseListener<BaseBean<List<CollectListBean>>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<CollectListBean>>) {
                view.goodsCollectList(response)
            }

        })
    }

    fun goodsRemoveCollect(goods_ids: String) {
        // Shows the loading indicator first; both callbacks hide it before anything else, so a
        // finished request does not leave it showing.
        view.showLoading()
        model.goodsRemoveCollect(goods_ids, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("取消收藏")
                view.goodsRemoveCollect()
            }

        })
    }
}
