/*
 * Receives the goods search response from SearchResultGoodsPresenter, on top of BaseView's shared
 * screen methods.
 */
package com.zalvolio.haochang.app.main.view

import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface SearchResultGoodsView : BaseView {
    fun goodsList(response: BaseBean<List<GoodsBean>>)
}
