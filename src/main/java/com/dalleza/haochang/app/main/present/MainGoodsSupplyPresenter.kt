/*
 * Fetches the home sections for broadcasts, events, random goods and adverts through one ApiModel,
 * and hands each result to the matching MainGoodsSupplyView callback. The three list requests
 * replace a null data field with an empty mutable list before it reaches the view. advertList
 * passes its data on as it is. formatBanner then turns that advert data into banner items.
 */
package com.dalleza.haochang.app.main.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.bean.AdvertListBean
import com.dalleza.haochang.app.main.bean.BroadcastListBean
import com.dalleza.haochang.app.main.bean.EventHomeListBean
import com.dalleza.haochang.app.main.view.MainGoodsSupplyView
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBean
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBeanType
import com.orhanobut.hawk.Hawk

//供应链产品Presenter
class MainGoodsSupplyPresenter (val view: MainGoodsSupplyView) {

    private val model = ApiModel()

    /**
     * Failures are only printed as a stack trace; unlike the other requests here, nothing is shown
     * to the user.
     */
    fun broadcastList(service: Int) {
        model.broadcastList(service, object : BaseListener<BaseBean<MutableList<BroadcastListBean>>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
            }

            override fun onRequestSuccess(response: BaseBean<MutableList<BroadcastListBean>>) {
                // A null data field becomes an empty list, so the view is never given null here.
                view.broadcastList(response.data ?: mutableListOf())
            }
        })
    }

    fun eventHomeList() {
        model.eventHomeList(object : BaseListener<BaseBean<MutableList<EventHomeListBean>>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<MutableList<EventHomeListBean>>) {
                view.eventHomeList(response.data ?: mutableListOf())
            }
        })
    }

    fun goodsRandom() {
        model.goodsRandom(object : BaseListener<BaseBean<MutableList<GoodsBean>>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<MutableList<GoodsBean>>) {
                view.goodsRandom(response.data ?: mutableListOf())
            }
        })
    }

    fun advertList() {
        model.advertList(object : BaseListener<BaseBean<AdvertListBean>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<AdvertListBean>) {
                // Unlike the list requests, data is passed on unchanged and may be null;
                // formatBanner accepts a null bean.
                view.advertList(response.data)
            }
        })
    }

    /**
     * Builds one image banner per HOME_BANNER entry, in the same order; a null bean or a null
     * HOME_BANNER gives an empty list. For example, an entry with link_detail "page?id=7" yields a
     * url of "page?id=7&token=" followed by the value stored under "token" in Hawk.
     */
    fun formatBanner(advertListBean: AdvertListBean?): MutableList<WBannerBean?> {
        var topData = mutableListOf<WBannerBean?>()
        advertListBean?.HOME_BANNER?.forEach { it ->
            WBannerBean().apply {
                type = WBannerBeanType.IMAGE
                imgUrl = it.source_value
                title = it.title
                url = it.link_detail + "&token=" + Hawk.get<String>("token")
            }.also { banner -> topData.add(banner) }

        }
        return topData
    }
}
