/*
 * Represents one cart line for a single goods SKU, carrying quantity limits, coupons and events.
 * Only quantity, isCheck and type_bj can change after construction.
 */
package com.dalleza.haochang.app.receipt.bean

import com.dalleza.haochang.app.manufacturer.goods.bean.EventBean
import com.dalleza.haochang.app.manufacturer.order.bean.CouponBean

/**
 * current_sell_price is a String, so any arithmetic with quantity must parse it first; loq,
 * isCheck and type_bj fall back to 0, false and 0 when omitted.
 */
data class CartListItemListBean(
    val cart_id:Int?,
    val factory_id:Int?,  //  工厂id
    val goods_id:Int?,
    val goods_sku_id:Int?,
    val current_sell_price:String?,
    var quantity:Int?,
    val stock_num:Int?,
    val moq:Int?,
    val loq:Int?=0,     //库存购买基数
    val combo_text:List<List<String>>?,
    val coupon:List<CouponBean>?,
    val event:List<EventBean>?,
    var isCheck:Boolean?=false,
    var type_bj:Int?=0

)
