/*
 * Groups cart entries under one factory; the immutable nullable fields sit beside var fields that
 * default to false, null or zero.
 */
package com.dalleza.haochang.app.receipt.bean

data class CartListBean(
    val factory:String?,
    val factory_id:Int?,
    val item:List<CartListItemBean>?,
    var isCheck:Boolean?=false,
    var price:Double?=null,
    var gg:Int?=null,
    var num:Int?=null,
    var type_bj:Int?=0,
)
