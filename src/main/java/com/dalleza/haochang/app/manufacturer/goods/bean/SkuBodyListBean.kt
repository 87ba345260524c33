/*
 * Pairs spec_text with data; only tag is a var and defaults to null, so callers can set it after
 * construction.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

data class SkuBodyListBean(
    val spec_text: String?,
    val data: SkuBodyListData?,
    var tag: String? = null
)
