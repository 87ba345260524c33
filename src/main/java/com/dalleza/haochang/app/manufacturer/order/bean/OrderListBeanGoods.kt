/*
 * Holds one goods entry of an order list, with every property nullable and defaulting to null, so
 * a missing field stays null rather than failing construction.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

/**
 * Nested info entries are OrderListBeanGoodsInfo items, and every property is a var, so callers
 * can reassign it after creation.
 */
data class OrderListBeanGoods(
    var company_name: String? = null,
    var kind: Int? = null,
    var info: List<OrderListBeanGoodsInfo>? = null,
    var order_goods_produce_id: Int? = null,
    var order_no: String? = null,
    var factory_id: Int? = null,
    var goods_id: Int? = null,
    var goods_title: String? = null,
    var quantity: Int? = null,
    var produce_detail_id: Int? = null,
    var produce_type: Int? = null,
    var produce_type_text: String? = null,
    var produce_kind: Int? = null,
    var produce_kind_text: String? = null,
    var lead_time: String? = null,
    var thumb: String? = null,
    var sell_price: String? = null,
    var freight_company: String? = null,
    var freight_code: String? = null,
    var delivery_number: String? = null,
    var images: List<String>? = null,
    var title: String? = null,

    )
