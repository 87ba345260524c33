/*
 * Nullable data holder for one event: goods list, title, code, path, start and end times,
 * ShortInfo.
 */
package com.dalleza.haochang.app.main.bean

data class EventHomeListBean(
    val id: Int?,
    val template_id: Int?,
    val goods: List<EventHomeListGoods>?,
    val event_title: String?,
    val event_code: String?,
    val path: String?,
    val event_start_time: Long?,
    val event_end_time: Long?,
    val short_info: ShortInfo?,
)
