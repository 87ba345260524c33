/*
 * Fetches either one goods item or one factory detail for HBannerView, showing loading before each
 * request and hiding it on every outcome. A null payload on success is ignored, so the view gets
 * no data callback at all.
 */
package com.zalvolio.haochang.app.manufacturer.manu.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryDetailBean
import com.zalvolio.haochang.app.manufacturer.manu.view.HBannerView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class HBannerPresenter(val view: HBannerView) {
    private val model = ApiModel()
    /**
     * 商品详情
     * @param goods_id
     */
    fun goodsGet(goods_id: Int){
        view.showLoading()
        model.goodsGet(goods_id, object : BaseListener<BaseBean<GoodsBean>> {
            override fun onRequestSuccess(response: BaseBean<GoodsBean>) {
                view.hideLoading()
                response.data?.let { view.goodsGet(it) }
            }
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                // Goods failures are shown to the user as a toast and logged. Factory failures
                // below are only logged.
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }
    /**
     * 工厂详情
     * @param factory_id
     */
    fun factoryDetail(factory_id: Int){
        view.showLoading()
        model.factoryDetail(factory_id,
            object : BaseListener<BaseBean<FactoryDetailBean>> {
                override fun onRequestSuccess(response: BaseBean<FactoryDetailBean>) {
                    view.hideLoading()
                    response.data?.let { view.factoryDetail(it) }
                }
                override fun onRequestError(t: Throwable) {
                    view.hideLoading()
                    LogUtil.e(t.toString())
                }
            })
    }
}
