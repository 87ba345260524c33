/*
 * Holds one order record as plain immutable values, with nested beans for cancellation, goods
 * list, factory and delivery details. Money amounts are kept as strings, and each timestamp or
 * status code sits beside a matching text field. Every property is nullable, so readers must
 * handle any field being absent.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

/**
 * As a data class, equality, hashing, copy and toString cover all these properties, including the
 * nested beans and the goods list. No property has a default, so direct construction must pass
 * every argument, even when it is null.
 */
data class OrderGetBean (
        val order_refund_id:Int?,
        val factory_id:Int?,
        val user_id:Int?,
        val avatar:String?,
        val nickname:String?,
        val order_type:Int?,
        val parent_order_no:String?,
        val order_no:String?,
        val pay_type:Int?,
        val pay_type_text:String?,
        val order_status:Int?,
        val order_status_text:String?,
        val pay_status:Int?,
        val pay_status_text:String?,
        val user_remark:String?,
        val admin_remark:String?,
        val user_delete:Int?,
        val freight_amount:String?,
        val pay_amount:String?,
        val order_amount:String?,
        val coupon_amount:String?,
        val remain_amount:String?,
        val refund_amount:String?,
        val factory_discount_amount:String?,
        val source:Int?,
        val admin_id:Int?,
        val delivery_time:Int?,
        val delivery_time_text:String?,
        val receive_time:Int?,
        val receive_time_text:String?,
        val pay_time:Int?,
        val pay_time_text:String?,
        val create_time:Int?,
        val create_time_text:String?,
        val update_time:Int?,
        val update_time_text:String?,
        val expire_refund_time:Int?,
        val cancel:OrderGetCancelBean?,
        val good:List<OrderGetGoodBean>?,
        val factory:OrderGetFactoryBean?,
        val delivery:OrderGetDeliveryBean?
)
