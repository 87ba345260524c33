/*
 * Declares the callbacks a goods-detail screen receives: the loaded GoodsBean, a finished collect
 * action, the list of follow tags and a cart addition.
 */
package com.zalvolio.haochang.app.manufacturer.goods.view

import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.zalvolio.haochang.base.interfaces.BaseView

/*
* 商品详情 View 层
* */
interface GoodsDetailView : BaseView {
    fun goodsGet(bean: GoodsBean)
    fun goodsCollect()
    fun goodsCollectTagList(it: List<FollowTagBean>)
    fun cartAdd()//加入购物车
}
