/*
 * Holds one order's goods record as a Kotlin data class, so equality, hashing, copy and toString
 * all follow its field values.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

/**
 * Only list is non-null and mutable, so callers can change its entries in place; every other field
 * may be null and needs a null check or default before use.
 */
data class OrderGetGoodBean(
    val goods_image: List<String>?,
    val goods_title: String?,
    val list: MutableList<OrderGetGoodsListBean>,
    val order_goods_produce_id: Int?,
    val order_no: String?,
    val factory_id:Int?,

    val goods_id:Int?,//	商品id
    val produce_detail_id:Int?,//	商品生产详情id
    val produce_type:Int?,//	生产方式
    val produce_type_text:String?,//	生产方式文本
    val produce_kind:Int?,//	生产种类
    val produce_kind_text:String?,//	生产种类文本
    val lead_time:String?,//	生产周期

    val thumb:String?,//	缩略图
    val quantity:Int?,//	数量
    val sell_price:String?,//	报价
    val freight_company:String?,//	快递名称
    val freight_code:String?,//	快递code
    val delivery_number:String?,//	快递单号
    val images:List<String>?,//图集

    val title:String?,//商品名称
    val goods_spec_title:String?,//  商品规格标题
    val goods_spec_text:String?,
)
