/*
 * Describes one goods entry inside a factory group, with its per-SKU rows in list, its events, and
 * mutable show, selection and count flags.
 */
package com.dalleza.haochang.app.receipt.bean

import com.dalleza.haochang.app.manufacturer.goods.bean.EventBean

data class CartListItemBean(
    val goods_title:String?,
    val goods_image:String?,
    val goods_status:Int?,
    val event:List<EventBean>?,
    val list:List<CartListItemListBean>?,
    var isShow:Boolean?=true,
    var isCheck:Boolean?=false,
    var num:Int?=null,
    var type_bj:Int?=0
)
