/*
 * Describes a single order refund, along with its return shipping details and a nested delivery
 * trace.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

/**
 * Every field is nullable, so callers must handle any value being absent. refund_amount and
 * refund_time are kept as strings, so refund_amount needs parsing before any arithmetic.
 * refund_type, trace_state and refund_pay_type are integer codes, and each one has a matching
 * _text string field.
 */
data class RefundHistoryRefund(
    val order_refund_id: Int?,
    val order_no: String?,
    val factory_id: Int?,
    val user_id: Int?,
    val refund_type: Int?,
    val has_receive: Int?,
    val refund_code: Int?,
    val refund_desc: String?,
    val user_desc: String?,
    val images: List<String>?,
    val refund_amount: String?,
    val factory_address: String?,
    val factory_receiver: String?,
    val factory_mobile: String?,
    val factory_remark: String?,
    val freight_company: String?,
    val freight_code: String?,
    val delivery_number: String?,
    val trace: OrderGetDeliveryTrace?,
    val trace_state: Int?,
    val status: Int?,
    val refund_pay_type: Int?,
    val refund_time: String?,
    val avatar: String?,
    val nickname: String?,
    val company_name: String?,
    val company_logo: String?,
    val refund_type_text: String?,
    val trace_state_text: String?,
    val refund_pay_type_text: String?,
)
