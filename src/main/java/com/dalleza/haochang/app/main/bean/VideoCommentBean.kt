/*
 * Describes one video comment as mutable, nullable properties, and nests replies as a list of the
 * same type, so comments can form a tree.
 */
package com.dalleza.haochang.app.main.bean

/**
 * The childComment default creates a fresh empty list for each instance, and isShowChild starts
 * false; both take part in data-class equality.
 */
data class VideoCommentBean(
    var user_id: Int? = null,
    var pid: String? = null,
    var root_id: String? = null,
    var video_id: String? = null,
    var content: String? = null,
    var video_comment_id: String? = null,
    var writer_name: String? = null,
    var writer_avatar: String? = null,
    var quote_name: String? = null,
    var quote_avatar: String? = null,
    var quote_user_id: Int? = null,
    var create_time_text: String? = null,
    var digg_num: Int? = null,
    var is_writer: Int? = null,
    var comment_num: Int? = null,
    var has_digg: Int? = null,
    var childComment: MutableList<VideoCommentBean>? = mutableListOf(),
    var isShowChild: Boolean = false,

)
