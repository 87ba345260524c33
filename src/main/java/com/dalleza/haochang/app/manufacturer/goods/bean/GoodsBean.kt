/*
 * Holds one goods record as a data class whose properties are all nullable, so any field may be
 * absent. Most are read-only, while contract_available, has_collect, isCheck and img_stoke are
 * vars that can change after construction.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

import com.dalleza.haochang.app.manufacturer.order.bean.CouponBean

/**
 * Only the six parameters with defaults can be left out when calling the constructor; every other
 * one must be passed, even as null. equals, hashCode and copy cover all of them, so changing
 * isCheck or has_collect changes equality and the hash.
 */
data class GoodsBean(
    val goods_id: Int?,
    val factory_id: Int?,
    val is_instock: Int?,
    val is_made: Int?,
    val stock_warning: Int?,
    val title: String?,
    val company_name: String?,

    val nickname: String?,
    val avatar: String?,
    val images: MutableList<String>?,

    val image_str: String?,
    var contract_available: Int? = 0,
    val video: String?,
    val video_thumb: String?,
    val sale_num: Int?,
    val show_num: Int?,
    val summary: String?,
    val content: String?,
    val status: Int?,
    var has_collect: Int? = 0,
    val tag_text: MutableList<String>?,
    val sku: Sku?,

    val instock_min_price: String?,
    val instock_max_price: String?,
    val produce_min_price: String?,
    val produce_max_price: String?,

    val min_price: String?,
    val max_price: String?,
    val total_stock: Int?,

    val share_path: String?,
    val produce: Produce?,

    val produce_detail: MutableList<ProduceDetail>?,
    val attribute: MutableList<Attribute>?,

    val freight: Freight?,

    val event: MutableList<EventBean>?,
    val coupon: MutableList<CouponBean>?,

    val coupon_available: MutableList<CouponBean>?,

    val coupon_of_goods: CouponBean? = null,
    val service: MutableList<String>?,
    val goods_service: MutableList<GoodsService>?,

   var isCheck: Boolean ? = false,
    var img_stoke: String ?= null

)
