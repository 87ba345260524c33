/*
 * Holds an authentication application record with its contact, license and ID details, review
 * status and payment flags.
 */
package com.dalleza.haochang.app.user.user.bean

/**
 * Property names must match the snake_case JSON keys, and every field is nullable, so callers must
 * check for null.
 */
data class AuthenticationBean(
    val order_no: String?,
    val factory_name: String?,
    val contacter: String?,
    val mobile: String?,
    val license: String?,
    val id_card: String?,
    val commitment: String?,
    val admin_comment: String?,
    val status: Int?,
    val is_pay: Int?,
    val is_free: Int?,
    val pay_type: Int?,
    val user_id: Int?,
    val authentication_id: Int?,
    val invite_code: String?,
)
