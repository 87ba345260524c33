/*
 * Holds one order's confirmation data as a single mutable record, with nullable status and
 * identifier fields, money amounts mostly as Double with one kept as String, and a nested list of
 * OrderGetGoodsListBean rows.
 */
package com.dalleza.haochang.app.manufacturer.order.adapter

import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean

/**
 * Every property is a var with a default, so an instance can be built with no arguments and filled
 * in later; three Int fields start at 0 rather than null.
 */
data class OrderConfirmFactory
(
    var order_status:Int?=null,
    var order_refund_id:Int?=0,
    var type: Int? = 0,
    var company_name: String? = null,
    var avatar_buy: String? = null,
    var nickname: String? = null,
    var yf: Double? = null,
    var ddze: Double? = null,
    var pay_amount: Double? = null,
    var coupon_amount: Double? = null,
    var remain_amount: String? = null,
    var receive_time: Int? = null,
    var ly: String? = null,
    var goodsList2: MutableList<OrderGetGoodsListBean>? = null,
    var factory_id: Int? = null,
    var goods_num: Int? = null,
    var gg_num:Int? = null,
    var contract_available:Int?=0,
    var avatar: String? = null,
    var title: String? = null,
    var goods_id: Int? = null,
    var jgfs: String? = null,
    var jglx: String? = null,
    var djjg: String? = null,
    var jgsl: String? = null,
    var qwjq: String? = null,
    var produce_detail_id: Int? = null,
    var produce_type: Int? = null,
    var produce_kind: Int? = null,
)
