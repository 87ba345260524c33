/*
 * View callback for an order confirmation screen, fed the default address, usable coupons, wallet,
 * freight prices and the created order, each through its own method.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.app.manufacturer.goods.bean.OrderCalculateFreightBean
import com.dalleza.haochang.app.manufacturer.goods.bean.OrderCreateBean
import com.dalleza.haochang.app.manufacturer.order.bean.AvailableCouponBean
import com.dalleza.haochang.app.user.address.bean.AddressListBean
import com.dalleza.haochang.app.user.user.bean.Wallet
import com.dalleza.haochang.base.interfaces.BaseView

interface OrderConfirmView : BaseView {
    /**
     * Nullable, so the view must cope with there being no default address.
     */
    fun userAddressDefault(bean: AddressListBean?)
    fun couponAvailable(bean: AvailableCouponBean)
    /**
     * orderCreate and orderProduce both receive an OrderCreateBean; which method is called tells
     * the view which result arrived.
     */
    fun orderCreate(bean: OrderCreateBean)
    fun orderProduce(bean: OrderCreateBean)
    fun walletUser(bean: Wallet)
    /**
     * Base freight arrives as a bare Double, while calculated freight comes as a list of beans in
     * orderCalculateFreight.
     */
    fun orderBaseFreight(price: Double)
    fun orderCalculateFreight(list: List<OrderCalculateFreightBean>)
}
