/*
 * Single view callback taking a GoodsBean list, with no default body, so every implementer must
 * override it.
 */
package com.dalleza.haochang.app.manufacturer.goods.view

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.interfaces.BaseView

interface GoodsWinsowListView : BaseView  {

    fun businessGoodsListOfUser(list : List<GoodsBean>) //查询橱窗内的商品列表
}
