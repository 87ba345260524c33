/*
 * Extends BaseView with a wrapped GoodsBean list callback and a per-goods action callback keyed by
 * goods id.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface GoodsManagerView : BaseView {
    fun businessGoodsList(response: BaseBean<List<GoodsBean>>)

    fun businessAction(goods_id: Int)
}
