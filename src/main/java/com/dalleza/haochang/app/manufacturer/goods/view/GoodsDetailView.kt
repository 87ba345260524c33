/*
 * Callback contract a presenter uses to return goods-detail results to a screen; every method has
 * an empty default body, so implementers override only what they need.
 */
package com.dalleza.haochang.app.manufacturer.goods.view

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.dalleza.haochang.base.interfaces.BaseView

interface GoodsDetailView : BaseView {

    /**
     * 商品详情
     */
    fun goodsGet(bean: GoodsBean){}

    /**
     * 领取优惠券
     */
    fun couponDraw(){}

    /**
     * 收藏和取消收藏
     */
    fun goodsCollect(){}

    /**
     * 商品收藏标签列表
     */
    fun goodsCollectTagList(list: List<FollowTagBean>){}

    fun cartAdd(){}
}
