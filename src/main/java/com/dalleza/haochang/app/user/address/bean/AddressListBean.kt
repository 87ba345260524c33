/*
 * Holds one address record whose fields are all nullable and default to null, so an instance can
 * be built empty and filled in later. It is Serializable and can be written with Java
 * serialization.
 */
package com.dalleza.haochang.app.user.address.bean

import java.io.Serializable

data class AddressListBean(
    var user_address_id: Int? = null,
    var user_id: Int? = null,
    var tag: String? = null,
    var name: String? = null,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var address: String? = null,
    var address_ids: String? = null,
    var is_last_order: Int? = null,
    var mobile: String? = null,
    var is_default: Int? = null,
    var id: Int? = null,
    var factory_id: Int? = null,
    var type: Int? = null,
    var contact_name: String? = null,
    var area: String? = null,
    var road: String? = null,
    var postal_code: String? = null,
    var telephone: String? = null,
    var from_factory: Int? = null,
) : Serializable
