package com.zalvolio.haochang.app.manufacturer.goods.view

import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.base.interfaces.BaseView

/*
* 橱窗商品 View 层
* */
interface GoodsWinsowListView : BaseView {
    /**
     * Receives the window goods list as a non-null list.
     */
    fun businessGoodsListOfUser(it: List<GoodsBean>)
}
