package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.user.user.bean.OrderReorderBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 快速补货列表
 */
interface FastReplenishView : BaseView {

    /**
     * 快速补货数据
     */
    fun orderReorder(response : BaseBean<List<OrderReorderBean>>)

    /****
     * 移除补货商品
     */
    fun deleteReorder(goods_id : Int,goods_sku_id : Int)

    /**
     * 添加购物车
     */
    fun cartAdd()

}
