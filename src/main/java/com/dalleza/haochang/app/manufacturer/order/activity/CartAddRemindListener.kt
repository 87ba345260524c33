/*
 * When the user confirms the RemindDialog, every SKU line of the order is added back to the cart
 * by flattening the order's goods groups into one request list.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import com.dalleza.haochang.app.general.wedgit.RemindDialog
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean

class CartAddRemindListener(private val bean: OrderGetBean, private val activity: OrderDetailActivity) : RemindDialog.OnClick {
    override fun onOkClick() {
        val list = arrayListOf<GoodsRequest>()
        // A null good leaves the list empty, and that empty list is still sent to cartAdd.
        bean.good?.map { goodBean ->
            goodBean.list.map {
                list.add(GoodsRequest(null, it.goods_sku_id, it.quantity))
            }
        }
        activity.present.cartAdd(list)
    }
}
