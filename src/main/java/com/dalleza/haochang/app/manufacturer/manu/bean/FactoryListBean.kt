/*
 * Holds one factory record: numeric fields, text labels, image and tag lists, nested goods, and
 * two boolean flags that start false.
 */
package com.dalleza.haochang.app.manufacturer.manu.bean

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean

/**
 * As a data class, equals and hashCode cover every property, including isShow and isCheck, so
 * toggling a flag changes equality; copy() reuses the same mutable lists rather than duplicating
 * them.
 */
data class FactoryListBean(
    var factory_id: Int,
    var user_id: Int,
    var consult_ratio: Double,
    var main_image: MutableList<String>,
    var company_name: String,
    var custom_production: Int,
    var foreign_order: Int,
    var custom_product_moq: Int,
    var invoice: Int,
    var oem_product_moq: Int,
    var annual_value : Int,
    var area : Int? = 0,
    var employee : Int,// 员工
    var support_proofing: Int,
    var founded_text: String,
    var tag_text: MutableList<String>,
    var follow_tag_text: MutableList<String>,
    var area_text : String,
    var trade_text : String,
    var main_goods_category_text : String,
    var foundry_model_text : String,
    var processing_method_text : String,
    var consult_num : Int,
    var second_order_ratio: Double,
    var goods: MutableList<GoodsBean>,
    var isShow: Boolean = false,
    var isCheck: Boolean = false,
)
