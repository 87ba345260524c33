/*
 * View callback for coupon data, delivered either as a list of CouponBean or as one
 * AvailableCouponBean.
 */
package com.dalleza.haochang.app.manufacturer.order.view

import com.dalleza.haochang.app.manufacturer.order.bean.AvailableCouponBean
import com.dalleza.haochang.app.manufacturer.order.bean.CouponBean
import com.dalleza.haochang.base.interfaces.BaseView

interface CouponsView : BaseView {
    /**
     * Both methods have empty default bodies, so an implementer overrides only the one it needs.
     */
    fun couponUsers(list: List<CouponBean>) {}
    fun couponAvailable(bean: AvailableCouponBean) {}
}
