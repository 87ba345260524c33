package com.zalvolio.haochang.app.manufacturer.order.bean

//退款/退货/退款模式
data class RefundGetBean (
    val order_no: String?,//退货编号
    val order_refund_id: Int?,//申请单Id
    val factory_id: Int?,
    val user_id: Int?,//买家id
    //进度 10审核中 20审核通过 30审批驳回
    val status: Int?,
    //申请类型 10仅退款 20退货退款
    val refund_type: Int?,
    //是否收到货 10未收到货 11已收到货
    val has_receive: Int?,
    //拒绝原因
    val refund_code: Int?,
    //拒绝描述
    val refund_desc: String?,
    //申请描述
    val user_desc: String?,
    //申请时间
    val create_time: String?,
    val update_time: String?,
    val update_time_text: String?,
    val images: List<String>?,
    //退款金额
    val refund_amount: String?,
    //退货地址
    val factory_address: String?,
    //退货地址，收货人姓名
    val factory_receiver: String?,
    //退货地址，收货人手机
    val factory_mobile: String?,
    //退款类型文案 仅退款/退货退款
    var refund_type_text: String?=null,
    //退款状态文案
    var refund_status_text: String?=null,
    //退款 物流信息
    val trace: RefundGetTrace?,
    val trace_state_text: String?,//物流状态文案
    val trace_state: Int?,//物流状态 -1已拒收 0待发货 1待收货 2已收货 3意外
    val refund_pay_type_text: String?,//退款方式文案

    val order_info: OrderGetBean?,

    val goods: List<OrderGetGoodsListBean>?
)
