/*
 * Carries six nullable fields, four strings and two Long values, compared by value.
 */
package com.dalleza.haochang.app.manufacturer.goods.bean

data class EventBean(
        val event_code: String?,
        val title: String?,
        val detail_path: String?,
        val event_start_time: Long?,
        val event_end_time: Long?,
        val item_mark: String?
)
