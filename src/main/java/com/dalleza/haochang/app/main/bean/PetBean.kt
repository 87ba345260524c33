/*
 * Holds one pet listing as nullable fields: owner, resources, category id and text, location,
 * price, status and view and contact counters.
 */
package com.dalleza.haochang.app.main.bean

/**
 * Every property is nullable; resource alone defaults to a fresh empty mutable list instead of
 * null, but callers must still handle null because the type allows it.
 */
data class PetBean(
    val id: Int? = null,
    val user_id: Int? = null,
    val resource_type: Int? = null,
    val resource: MutableList<ResourceBean>? = mutableListOf(),
    val summary: String? = null,
    val avatar: String? = null,
    val nickname: String? = null,
    val pet_category_id: Int? = null,
    val pet_category_text: String? = null,
    val area_id: Int? = null,
    val province: String? = null,
    val city: String? = null,
    val price: Double? = null,
    val thumb: String? = null,
    val status: Int? = null,
    val view_num: Int? = null,
    val connect_num: Int? = null,
    val create_time: String? = null
)
