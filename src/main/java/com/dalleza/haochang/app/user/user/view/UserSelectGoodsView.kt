/*
 * Extends BaseView with one callback that receives a GoodsBean list still wrapped in its BaseBean
 * response.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface UserSelectGoodsView : BaseView {
    fun goodsList(response: BaseBean<List<GoodsBean>>)
}
