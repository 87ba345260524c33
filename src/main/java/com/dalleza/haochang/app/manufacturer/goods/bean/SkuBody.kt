/*
 * Groups a mutable list of SkuBodyListBean entries under one nullable header string.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

data class SkuBody(
    val header: String?,
    val list: MutableList<SkuBodyListBean>?
)
