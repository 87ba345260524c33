/*
 * Mutable request data for a pet, with category, location, price and resources; every field is
 * nullable.
 */
package com.dalleza.haochang.app.main.bean

/**
 * Only resource has a non-null default, an empty ArrayList.
 */
data class PetCreateRequest(

    var id:Int? = null,
    var summary: String? = null,
    var pet_category_id: Int? = null,
    var area_id:Int? = null,
    var province:String? = null,
    var city:String? = null,
    var price:Double? = null,
    var resource_type: Int? = null,
    var resource: MutableList<ResourceBean> ? = ArrayList()

)
