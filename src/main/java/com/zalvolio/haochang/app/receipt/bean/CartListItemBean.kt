/*
 * Groups one goods entry's cart lines under a title and image, with mutable show and check flags.
 */
package com.zalvolio.haochang.app.receipt.bean

data class CartListItemBean(
    val goods_title: String?,
    val goods_image: String?,
    val list: List<CartListItemListBean>?,
    var isShow: Boolean? = true,
    var isCheck: Boolean? = false,
    var num: Int? = null,
    var type_bj: Int? = 0
)
