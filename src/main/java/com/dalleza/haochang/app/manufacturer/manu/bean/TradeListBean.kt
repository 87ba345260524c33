/*
 * Models one node of a tree, since child nests further TradeListBean entries of the same shape.
 */
package com.dalleza.haochang.app.manufacturer.manu.bean

data class TradeListBean(
    val area_id: Int? = null,
    val trade_id: Int? = null,
    //产品分类id
    val category_id: Int? = null,
    //父级id
    val pid: Int? = null,
    var name: String? = null,
    val title: String? = null,
    val image: String? = null,
    //摘要
    val summary: String? = null,
    //首字母
    val first_key: String? = null,
    val child: List<TradeListBean>? = null
){
    /**
     * Returns just the name, or an empty string when name is null, so string conversion never
     * yields "null".
     */
    override fun toString(): String {
        return name.orEmpty()
    }
}
