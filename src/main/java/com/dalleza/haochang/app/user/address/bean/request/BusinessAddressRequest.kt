/*
 * Holds the fields of a business address request, each one mutable, nullable and null by default.
 */
package com.dalleza.haochang.app.user.address.bean.request

data class BusinessAddressRequest(var type: Int? = null, var id: Int? = null, var contact_name: String? = null, var area: String? = null, var road: String? = null, var postal_code: String? = null, var mobile: String? = null, var is_default: Int? = null)
