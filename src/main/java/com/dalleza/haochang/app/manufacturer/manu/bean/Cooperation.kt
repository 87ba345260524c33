/*
 * Holds cooperation terms as flags, order quantities and text. Every field is nullable and
 * defaults to null, so any subset may be given.
 */
package com.dalleza.haochang.app.manufacturer.manu.bean

data class Cooperation(
    val custom_production: Int?=null, // 是否接受定制生产
    val foreign_order: Int?=null, // 是否接受国外订单
    val custom_product_moq: Int?=null, // 定制产品最小起订量
    val invoice: Int?=null,
    val oem_product_moq: Int?=null, // OEM定制起订量
    val invoice_ratio: Int?=null,
    val processing_method_text: String? = null
)
