/*
 * Callbacks a goods supply screen implements to receive broadcasts, an advert bean, home event
 * entries and goodsRandom results. None of the four has a default body, so every implementer must
 * override all of them.
 */
package com.dalleza.haochang.app.main.view

import com.dalleza.haochang.app.main.bean.AdvertListBean
import com.dalleza.haochang.app.main.bean.BroadcastListBean
import com.dalleza.haochang.app.main.bean.EventHomeListBean
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.interfaces.BaseView

interface MainGoodsSupplyView : BaseView {
    fun broadcastList(list: List<BroadcastListBean>)
    fun advertList(bean: AdvertListBean)
    fun eventHomeList(list: List<EventHomeListBean>)
    fun goodsRandom(list: List<GoodsBean>)
}
