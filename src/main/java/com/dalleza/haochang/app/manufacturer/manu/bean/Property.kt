/*
 * Holds nullable order and consult counts with their ratios; every field defaults to null, so an
 * instance can carry only the known values.
 */
package com.dalleza.haochang.app.manufacturer.manu.bean

data class Property(
    val has_information: Int? = null,
    val order_user_num: Int? = null,
    val second_order_user_num: Int? = null,
    val consult_num: Int? = null,
    val consult_answer_num: Int? = null,
    val consult_ratio: Double? = null,
    val second_order_ratio: Double? = null
)
