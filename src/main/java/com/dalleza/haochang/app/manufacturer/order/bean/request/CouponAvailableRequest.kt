/*
 * Carries a goods total and goods id list for querying available coupons.
 */
package com.dalleza.haochang.app.manufacturer.order.bean.request

data class CouponAvailableRequest(
    /**
     * 商品总额
     */
    var sum: Double? = null,

    /**
     * 商品主键数组
     */
    var goods_id_list: MutableList<Int>? = null
)
