/*
 * Extends BaseView with a callback for a wrapped collected-goods list and a no-argument callback
 * for removing a collected item.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.user.user.bean.CollectListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface CollectGoodsListView : BaseView {
    fun goodsCollectList(response: BaseBean<List<CollectListBean>>)

    fun goodsRemoveCollect()
}
