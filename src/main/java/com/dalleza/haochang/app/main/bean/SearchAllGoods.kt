/*
 * Holds a nullable list of GoodsBean items, null by default, plus next, which defaults to 0.
 */
package com.dalleza.haochang.app.main.bean

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean

data class SearchAllGoods(val data: MutableList<GoodsBean>? = null, val next:Int? = 0)
