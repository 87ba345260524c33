/*
 * Holds one refund record as an immutable data class, so equality, hashCode and copy cover all the
 * listed properties, including the nested goods list.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

/**
 * Every property defaults to null except images, which is non-null and has no default, so each
 * construction must pass a list for it.
 */
data class RefundListBean(
    val order_refund_id: Int? = null,
    val order_no: String? = null,
    val factory_id: Int? = null,
    val refund_num: Int? = null,
    val refund_amount: Double? = null,
    val user_id: Int? = null,
    val nickname: String? = null,
    val order_type: Int? = null,
    val refund_type: Int? = null,
    val has_receive: Int? = null,
    val refund_code: Int? = null,
    val refund_desc: String? = null,
    val user_desc: String? = null,
    val images: List<String>,
    val status: Int? = null,
    val refund_pay_type: Int? = null,
    val refund_time: String? = null,
    val refund_type_text: String? = null,
    val trace_state_text: String? = null,
    val refund_pay_type_text: String? = null,
    val refund_status_text: String? = null,
    val company_name: String? = null,
    val goods: List<OrderGetGoodBean>? = null
)
