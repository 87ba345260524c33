/*
 * Holds user profile fields, each nullable and defaulting to null, so missing values stay null.
 */
package com.dalleza.haochang.app.user.user.bean

data class AuthTokenBean(
    val id: Int? = null,
    val avatar: String? = null,
    val gender: String? = null,
    val nick_name: String? = null,
    val user_id: String? = null,
    val city: String? = null,
    val province: String? = null
)
