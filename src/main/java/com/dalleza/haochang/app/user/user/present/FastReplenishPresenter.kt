/*
 * Drives a quick-reorder screen: it pages through earlier ordered goods, deletes one goods and SKU
 * pair from that list, and adds a chosen list of goods requests to the cart. Each call hands its
 * result to the view through a BaseListener callback on a private ApiModel.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.dalleza.haochang.app.user.user.bean.OrderReorderBean
import com.dalleza.haochang.app.user.user.view.FastReplenishView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class FastReplenishPresenter(val view: FastReplenishView) {

    private val model = ApiModel()

    fun orderReorder(page:Int,size:Int){
        model.orderReorder(page,size, object : BaseListener<BaseBean<List<OrderReorderBean>>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                // Paged loads show no loading indicator; on failure the view is told to end its
                // refresh or load-more state.
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<OrderReorderBean>>) {
                view.orderReorder(response)
            }

        })
    }

    /**
     * Does not show the loading indicator itself but hides it in both outcomes; on success it
     * returns the same goods_id and goods_sku_id to the view, identifying the removed entry.
     */
    fun deleteReorder(goods_id:Int,goods_sku_id:Int){
        model.deleteReorder(goods_id,goods_sku_id, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.deleteReorder(goods_id,goods_sku_id)
            }

        })
    }

    fun cartAdd(detail:List<GoodsRequest>){
        view.showLoading()
        model.cartAdd(detail, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.cartAdd()
            }

        })
    }
}
