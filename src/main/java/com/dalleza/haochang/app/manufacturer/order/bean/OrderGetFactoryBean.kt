package com.dalleza.haochang.app.manufacturer.order.bean

/**
 * 订单关联的工厂信息
 */
data class OrderGetFactoryBean(
    val factory_id: Int?,
    val founded: String?,
    val address: String?,
    val telephone: String?,
    val product_schedule_start: String?,
    val product_schedule_end: String?,
    val main_product: Int?,
    val area_id: Int?,
    val tag_ids: String?,
    val company_name: String?,
    val company_logo: String?,
    val company_summary: String?,
    val main_goods_category: Int?,
    val main_image: String?,
    val main_video: String?,
    val main_video_thumb: String?,
)
