/*
 * Wraps one GoodsBean; FindGoodsVH binds nothing while bean is null.
 */
package com.dalleza.haochang.app.main.vovh

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.myrecyclerview.vovh.BaseVO

class FindGoodsVO:BaseVO() {
    var bean: GoodsBean? = null
}
