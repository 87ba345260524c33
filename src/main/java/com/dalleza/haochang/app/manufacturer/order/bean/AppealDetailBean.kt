package com.dalleza.haochang.app.manufacturer.order.bean

// 申诉详情类
data class AppealDetailBean(
    val id: Int? = null,                // 申诉单ID
    val order_refund_id: Int? = null,   // 申诉对应售后id
    val description: String? = null,    // 申诉原因
    val images: String? = null,         // 申诉图片
    val status: Int? = null,            // 申诉的状态
    val result_desc: String? = null,    // 审核结果
    val create_time: String? = null,
    val update_time: String? = null,    // 更新时间
    val finish_time: String? = null     // 处理完成时间
)
