/*
 * Holds one goods line of an order as mutable fields: ids, production and lead-time text, price
 * strings, spec and shipping text, images and titles, plus a check flag and the reduns_num
 * counter. Fields default to null, except prices ("0.00"), isCheck (false) and reduns_num (0).
 */
package com.dalleza.haochang.app.manufacturer.order.bean

/**
 * Data-class equals, hashCode and copy cover every constructor property, so changing isCheck or
 * reduns_num changes equality between otherwise identical lines.
 */
data class OrderGetGoodsListBean(
    var order_refund_id: Int? = null,
    var order_goods_sku_id: Int? = null,
    var order_no: String? = null,
    var produce_type_text: String? = null,
    var produce_kind_text: String? = null,
    var lead_time: String? = null,
    var factory_id: Int? = null,
    var goods_id: Int? = null,
    var goods_sku_id: Int? = null,
    var thumb: String? = null,
    var quantity: Int? = null,
    var sell_price: String? = "0.00",
    var original_sell_price: String? = "0.00",
    var goods_spec_key_value: String? = null,
    var goods_spec_title: String? = null,
    var goods_spec_text: String? = null,
    var freight_company: String? = null,
    var freight_code: String? = null,
    var delivery_number: String? = null,
    var images: String? = null,
    var title: String? = null,
    var goods_title: String? = null,
    var isCheck: Boolean = false,
    var reduns_num: Int = 0
)
