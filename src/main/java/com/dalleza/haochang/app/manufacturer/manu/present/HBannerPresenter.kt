/*
 * Loads a single goods record or a factory detail by id for an HBannerView, showing loading before
 * each request and hiding it on either outcome. On success each method forwards data only when it
 * is non-null, so a null payload produces no view callback. Only goodsGet shows a toast on
 * failure.
 */
package com.dalleza.haochang.app.manufacturer.manu.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryDetailBean
import com.dalleza.haochang.app.manufacturer.manu.view.HBannerView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class HBannerPresenter(val view: HBannerView) {
    private val model = ApiModel()

    fun goodsGet(goods_id: Int) {
        view.showLoading()
        model.goodsGet(goods_id, object : BaseListener<BaseBean<GoodsBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<GoodsBean>) {
                view.hideLoading()
                val data = response.data
                // A successful response with null data ends with only hideLoading, so the view
                // gets no goodsGet call.
                if (data != null) {
                    view.goodsGet(data)
                }
            }
        })
    }

    fun factoryDetail(factory_id: Int) {
        view.showLoading()
        model.factoryDetail(factory_id, object : BaseListener<BaseBean<FactoryDetailBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                // A failure here is only logged: the user sees no message, and the view gets no
                // callback beyond hideLoading.
                LogUtil.e(t.toString())
            }

            override fun onRequestSuccess(response: BaseBean<FactoryDetailBean>) {
                view.hideLoading()
                val data = response.data
                if (data != null) {
                    view.factoryDetail(data)
                }
            }

        })
    }
}
