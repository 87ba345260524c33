/*
 * Unlike Ability and Base, these nullable fields have no defaults, so every constructor call must
 * pass all seven.
 */
package com.dalleza.haochang.app.manufacturer.manu.bean

data class CategoryByFactoryBean(
    val category_id : Int?,
    val pid : Int?,
    val title : String?,
    val image : String?,
    val summary : String?,
    val weight : Int?,
    val status : Int?
)
