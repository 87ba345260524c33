/*
 * Data record for a trade entry that may nest child entries of its own type.
 */
package com.zalvolio.haochang.app.manufacturer.manu.bean

data class TradeListBean(
    val area_id: Int?=null,
    val trade_id: Int?=null,
    val pid: Int?=null,
    var name: String? = null,
    val title:String?=null,
    val image:String?=null,
    val summary:String?=null,
    val first_key:String?=null,
    val child:List<TradeListBean>?=null
) {
    /**
     * Renders just the name, empty when it is null.
     */
    override fun toString(): String {
        return name?:""
    }
}
