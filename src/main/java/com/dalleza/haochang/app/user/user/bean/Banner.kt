/*
 * Immutable advertisement record with eleven properties, all nullable, so every one must be
 * null-checked before use.
 */
package com.dalleza.haochang.app.user.user.bean

data class Banner(
    val advert_id: Int?,
    val advert_position_id: Int?,
    val title: String?,
    val link_type: String?,
    val link_detail: String?,
    val source_type: String?,
    val source_url: String?,
    val create_time: String?,
    val update_time: String?,
    val weight: Int?,
    val status: Int?
)
