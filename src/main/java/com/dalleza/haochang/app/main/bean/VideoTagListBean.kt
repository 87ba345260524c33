/*
 * Holds one video tag's id and title; both default to null.
 */
package com.dalleza.haochang.app.main.bean

data class VideoTagListBean(val video_tag_id :Int? = null,
                            val title :String? = null
)
