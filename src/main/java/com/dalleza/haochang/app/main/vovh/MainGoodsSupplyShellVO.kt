/*
 * Holds the mutable, initially empty goods list that one shell row renders as a grid.
 */
package com.dalleza.haochang.app.main.vovh

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.myrecyclerview.vovh.BaseVO

class MainGoodsSupplyShellVO : BaseVO() {
    val list: MutableList<GoodsBean> = mutableListOf()


}
