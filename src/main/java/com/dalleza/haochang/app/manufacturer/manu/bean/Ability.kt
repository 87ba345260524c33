/*
 * Immutable value holder of integer fields and two string lists; every field is nullable and
 * defaults to null, so callers may omit any of them.
 */
package com.dalleza.haochang.app.manufacturer.manu.bean

data class Ability(
    val annual_value: Int? = null,
    val area: Int? = null,
    val employee: Int? = null,
    val support_proofing: Int? = null,
    val equipment: Int? = null,
    val certification : Int? = null,
    val certification_image : List<String>? = null,
    val foreign_capital_qualification: Int? = null,
    val brand : Int? = null,
    val pipeline : Int? = null,
    val pipeline_image : List<String>? = null,
)
