package com.dalleza.haochang.app.main.bean

/**  * 点赞信息 */
data class DiggBean(val digg_num: Int?)
