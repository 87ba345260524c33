package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 用户选择商品
 */
interface UserSelectGoodsView : BaseView {
    //请求商品列表数据
    fun goodsList(response: BaseBean<List<GoodsBean>>)
}
