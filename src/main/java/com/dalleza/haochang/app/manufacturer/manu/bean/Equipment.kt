/*
 * Describes one equipment entry; every field defaults to null, so a partial record can still be
 * built.
 */
package com.dalleza.haochang.app.manufacturer.manu.bean

data class Equipment(
    val equipment_name: String? = null,
    val equipment_brand: String? = null,
    val equipment_model: String? = null,
    val equipment_image: List<String>? = null,
    val equipment_num: String? = null,
)
