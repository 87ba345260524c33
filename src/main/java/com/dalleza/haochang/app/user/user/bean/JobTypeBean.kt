package com.dalleza.haochang.app.user.user.bean

/**
 * Only isCheck is mutable and defaults to 0, so selection can change later.
 */
data class JobTypeBean(
    val id: Int?, // 0
    val name: String?, // 主播
    var isCheck:Int = 0,//0未选择  1选择
)
