package com.dalleza.haochang.app.manufacturer.order.bean

import java.io.Serializable

/**
 * Every property has a default, so CouponBean() can be built empty. Prices are kept as strings,
 * and isCheck is the only non-null field, starting at 0.
 */
data class CouponBean(
    var id: Int? = null,//优惠券集合id
    val coupon_id: Int? = null,//优惠券id
    val title: String? = null,//描述
    val used: Int? = null,//是否已使用
    val owner: Int? = null,//领取来源 0用户自行领取 1平台发放 2供应商发放
    val admin_id: Int? = null,
    val factory_id: Int? = null,//供应商ID
    val user_id: Int? = null,//用户ID
    val category_id: Int? = null,//品类ID
    val brand_id: Int? = null,//品牌ID
    val goods_id: Int? = null,//商品ID
    val superpositionable: Int? = null,//是否可与优惠叠加使用   1-是  0-否
    var discount_price: String? = null,//折扣
    var condition_price: String? = null,//金额
    val scope: Int? = null,//优惠券范围 0无限 1品牌 2品类 3商品
    val end_time_str: String? = null,//过期时间
    val coupon_img: String? = null,//图片
    var has_draw: Int? = null,//是否已领取  1-是  0-否
    var isCheck: Int = 0//是否选中优惠卷代理
) : Serializable
