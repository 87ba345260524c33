package com.dalleza.haochang.app.manufacturer.order.bean

//退货单详情

data class RefundGetBean(
    val order_no: String?,
    val order_refund_id: Int?,
    val factory_id: Int?,
    val user_id: Int?,
    val status: Int?,
    val refund_type: Int?,
    val has_receive: Int?,
    val refund_code: Int?,
    val refund_desc: String?,
    val has_appeal: Int?,
    val reject_desc: String?,
    val user_desc: String?,
    val create_time: String?,
    val update_time: String?,
    val update_time_text: String?,
    val delivery_delay_time: String?,
    val images: List<String>?,
    val refund_amount: String?,
    val refund_pay_amount: String?,
    val factory_address: String?,
    val factory_receiver: String?,
    val factory_mobile: String?,
    var refund_type_text: String? = null,
    var refund_status_text: String? = null,
    val trace: RefundGetTrace?,
    val trace_state_text: String?,
    val trace_state: Int?,
    val refund_pay_type_text: String?,
    val order_info: OrderGetBean?,
    val goods: List<OrderGetGoodsListBean>?
)
