/*
 * Value type for one collected goods entry, combining the item's fields with mutable tag and
 * display flags.
 */
package com.dalleza.haochang.app.user.user.bean

/**
 * isShow and isCheck default to false but are constructor properties, so changing them changes
 * equals and hashCode.
 */
data class CollectListBean(
    val goods_id: Int?,
    val title: String?,
    val company_name: String?,
    val images: MutableList<String>?,
    val tag_text: MutableList<String>?,
    val sale_num: Int?,
    val instock_min_price: String?,
    val instock_max_price: String?,
    var user_tag: MutableList<String>?,
    var isShow: Boolean=false,
    var isCheck : Boolean=false
)
