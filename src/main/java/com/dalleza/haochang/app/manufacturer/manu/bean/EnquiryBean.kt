/*
 * Carries one enquiry record and its issuer. Every field except detail is nullable and has no
 * default, so every value must be passed, even if null.
 */
package com.dalleza.haochang.app.manufacturer.manu.bean

data class EnquiryBean(
    val enquiry_id: Int?,
    val user_id: Int?,
    val factory_id: Int?,
    val category_id: Int?,
    val category_title: String?,
    val mobile: String?,
    val type: Int?,
    val title: String?,
    val images: List<String>?,
    val detail: String,
    val quantity: Int?,
    val price: Float?,
    val lead_date: String?,
    val expire_date: String?,
    val province_id: Int?,
    val city_id: Int?,
    val district_id: Int?,
    val status: Int?,
    val address: String?,
    val address_city: String?,
    val need_invoice: Int?,
    val view_num: Int?,
    val nickname: String?,
    val avatar: String?,
    val issuers: Issuers?
) {
    /**
     * Replaces the generated field listing: converting the bean to a string yields only its title,
     * or an empty string when title is null.
     */
    override fun toString(): String {
        return title.orEmpty()
    }
}
