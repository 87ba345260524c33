/*
 * Extends BaseView with callbacks for a wrapped reorder list, a no-argument cart-add signal and
 * removing one reorder entry.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.user.user.bean.OrderReorderBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface FastReplenishView : BaseView {
    fun orderReorder(response: BaseBean<List<OrderReorderBean>>)
    fun cartAdd()
    /**
     * The entry is identified by both goods id and SKU id.
     */
    fun deleteReorder(goods_id: Int, goods_sku_id: Int)
}
