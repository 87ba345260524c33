/*
 * Groups a nullable list of enquiries with three nullable counts: total, on and off.
 */
package com.dalleza.haochang.app.manufacturer.manu.bean

data class EnquiryListBean(
    val total: Int?,
    val on: Int?,
    val off: Int?,
    val list: List<EnquiryBean>?
)
