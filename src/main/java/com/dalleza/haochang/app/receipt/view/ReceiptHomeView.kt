/*
 * Declares the result callbacks a receipt-home screen implements; cart list and cart removal are
 * required, while the design and coupon callbacks default to empty bodies and can be skipped.
 */
package com.dalleza.haochang.app.receipt.view

import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.dalleza.haochang.app.manufacturer.order.bean.CouponBean
import com.dalleza.haochang.app.receipt.bean.CartListBean
import com.dalleza.haochang.base.interfaces.BaseView

interface ReceiptHomeView :BaseView {
    fun getDesign(list: DesignBean) {}
    fun cartList(list: List<CartListBean>)
    fun cartRemove()

    fun couponDraw(list: List<OrderConfirmFactory>) {}
    fun validCoupon(list: List<CouponBean>) {}
    fun couponUsers(list: List<CouponBean>) {}
}
