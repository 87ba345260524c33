/*
 * Callback contract for a screen that can receive either a factory detail bean or a goods detail
 * bean.
 */
package com.dalleza.haochang.app.manufacturer.manu.view

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryDetailBean
import com.dalleza.haochang.base.interfaces.BaseView

interface HBannerView:BaseView {
    //工厂详情
    fun factoryDetail(bean: FactoryDetailBean)
    //产品详情
    fun goodsGet(bean: GoodsBean)
}
