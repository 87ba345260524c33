/*
 * Callback for the goods search results tab, which receives the paged response wrapped in
 * BaseBean.
 */
package com.dalleza.haochang.app.main.view

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface SearchResultGoodsView : BaseView {
    fun goodsList(response: BaseBean<List<GoodsBean>>)

}
