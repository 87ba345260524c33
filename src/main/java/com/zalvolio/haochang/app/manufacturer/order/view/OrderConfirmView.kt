/*
 * Callbacks for the order confirmation screen: freight results per item, a base freight price, the
 * created or produced order as an OrderCreateBean, and the user's default address.
 */
package com.zalvolio.haochang.app.manufacturer.order.view

import com.zalvolio.haochang.app.manufacturer.goods.bean.OrderCalculateFreightBean
import com.zalvolio.haochang.app.manufacturer.goods.bean.OrderCreateBean
import com.zalvolio.haochang.app.user.address.bean.AddressListBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface OrderConfirmView : BaseView {
    fun orderCalculateFreight(list:List<OrderCalculateFreightBean>)
    fun orderBaseFreight(price:Double)
    fun orderCreate(bean:OrderCreateBean)
    fun orderProduce(bean:OrderCreateBean)
    fun userAddressDefault(bean:AddressListBean)
}
