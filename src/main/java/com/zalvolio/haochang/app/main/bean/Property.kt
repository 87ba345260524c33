/*
 * Groups counters and flags for one user_id; every field is nullable and none has a default, so
 * callers must handle missing values.
 */
package com.zalvolio.haochang.app.main.bean

data class Property(
        var user_id: Int?,
        var follow: Int?,
        var follow_num: Int?,
        var collect_num: Int?,
        var goods_num: Int?,
        var trace_num: Int?,
        var digg: Int?,
        var comment: Int?,
        var has_passwd: Int?,//是否设置密码

        var digg_video_num: Int?,//点赞视频累计
        var video_num: Int?//发视频累计
)
