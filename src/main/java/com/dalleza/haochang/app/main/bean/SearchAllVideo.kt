/*
 * Holds a nullable list of VideoListBean items, null by default, plus next, which defaults to 0.
 */
package com.dalleza.haochang.app.main.bean

data class SearchAllVideo(val data: MutableList<VideoListBean>? = null,val next:Int? = 0)
