/*
 * Holds one goods item as a view object for a recycler list.
 */
package com.dalleza.haochang.app.main.vovh

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.myrecyclerview.vovh.BaseVO

/**
 *
 * 描述 商品Vo
 *
 */
class MainGoodsSupplyVO : BaseVO() {
    var bean: GoodsBean? = null
}
