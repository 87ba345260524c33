/*
 * View contract with two separate callbacks: one receives a factory detail bean and the other a
 * goods bean.
 */
package com.zalvolio.haochang.app.manufacturer.manu.view

import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryDetailBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface HBannerView : BaseView {

    fun factoryDetail(bean: FactoryDetailBean)

    fun goodsGet(bean: GoodsBean)

}
