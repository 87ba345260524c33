package com.zalvolio.haochang.app.main.bean

/**
 * @Description: 视频标签列表数据类
 */
data class VideoTagListBean(
        val video_tag_id: Int? = null,
        val title: String? = null,
)
