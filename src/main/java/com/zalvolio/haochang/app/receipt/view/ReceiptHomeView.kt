/*
 * Callbacks that hand this view a mutable list of CartListBean and a no-argument cartRemove
 * notice.
 */
package com.zalvolio.haochang.app.receipt.view

import com.zalvolio.haochang.app.receipt.bean.CartListBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface ReceiptHomeView : BaseView{

    fun cartList(cartList: MutableList<CartListBean>)

    fun cartRemove()
}
