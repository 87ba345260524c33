package com.dalleza.haochang.app.main.bean

/**
 * @Description:    用户资产项
 */
data class Property(

    var user_id:Int? = null,
    var fans: Int? = null,
    var follows: Int? = null,
    var collect_num: Int? = null,

    var goods_num: Int? = null,
    var trace_num: Int? = null,
    var digg: Int? = null,


    var comment: Int? = null,
    var has_passwd: Int? = null,
    var digg_video_num: Int? = null,//赞视频
    var video_num: Int? = null//视频作品数

)
