package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 用户商品管理
 */
interface GoodsManagerView : BaseView {

    //请求商品列表数据
    fun businessGoodsList(response: BaseBean<List<GoodsBean>>)

    //上架或者下架
    fun businessAction(goods_id: Int)
}
