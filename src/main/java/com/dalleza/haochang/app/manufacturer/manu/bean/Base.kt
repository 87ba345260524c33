/*
 * Immutable value holder of text, media and coordinate fields; every field is nullable and
 * defaults to null, so any may be omitted.
 */
package com.dalleza.haochang.app.manufacturer.manu.bean

data class Base(
    val address: String? = null,
    val telephone: String? = null,
    val product_schedule_start: String? = null,
    val product_schedule_end: String? = null,
    val company_name: String? = null,
    val company_logo: String? = null,
    val company_about: String? = null,
    val main_image: List<String>? = null,
    val main_video: String? = null,
    val main_video_thumb: String? = null,
    val longitude: Double? = null,
    val latitude: Double? = null,
    val area_text: String? = null,
    val trade_text: String? = null,
    val tag_text: List<String>? = null,
    val founded_text: String? = null,
)
