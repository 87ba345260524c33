/*
 * Carries the digg_num count for a video comment; it may be null.
 */
package com.dalleza.haochang.app.main.bean

data class VideoCommentDiggBean(val digg_num: Int?)
