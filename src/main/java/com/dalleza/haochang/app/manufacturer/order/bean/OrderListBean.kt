/*
 * Holds one order record in a mutable data class whose properties are all nullable and default to
 * null, so an instance can start empty and be filled one field at a time. Money amounts are kept
 * as strings, and goods appear both as one entry and as a list, alongside refund details.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

/**
 * With defaults on every parameter, OrderListBean() is valid, and the generated equals compares
 * all properties, including the goods list and refund.
 */
data class OrderListBean(
    var order_id: Int? = null,
    var factory_id: Int? = null,
    var user_id: Int? = null,
    var avatar:String? = null,
    var nickname:String? = null,
    var order_refund_id: Int? = null,
    var order_type: Int? = null,
    var parent_order_no: String? = null,
    var order_no: String? = null,
    var pay_type: Int? = null,
    var pay_type_text: String? = null,
    var order_status: Int? = null,
    var order_status_text: String? = null,
    var pay_status: Int? = null,
    var pay_status_text: String? = null,
    var user_remark: String? = null,
    var admin_remark: String? = null,
    var user_delete: Int? = null,
    var freight_amount: String? = null,
    var order_amount: String? = null,
    var coupon_amount: String? = null,
    var pay_amount: String? = null,
    var source: Int? = null,
    var admin_id: Int? = null,
    var delivery_time_text: String? = null,
    var receive_time_text: String? = null,
    var pay_time_text: String? = null,
    var goods: OrderListBeanGoods? = null,
    var order_goods: List<OrderListBeanGoods>? = null,
    var refund: RefundGetBean? = null
)
