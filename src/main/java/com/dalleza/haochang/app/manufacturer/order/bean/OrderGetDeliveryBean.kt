/*
 * Holds one order's shipment: carrier and tracking number, a nested tracking result with its
 * state, and recipient contact and address; every property is nullable.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

data class OrderGetDeliveryBean(
    val order_delivery_id: Int?,
    val order_no: String?,
    val factory_id: Int?,
    val user_id: Int?,
    val freight_company: String?,
    val freight_code: String?,
    val delivery_number: String?,
    val trace: OrderGetDeliveryTrace?,
    val trace_state: Int?,
    val trace_state_text: String?,
    val receiver: String?,
    val mobile: String?,
    val province: String?,
    val city: String?,
    val district: String?,
    val address: String?,
)
