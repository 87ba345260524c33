/*
 * Groups three nullable lists of factories, goods and videos; none has a default, so every caller
 * must pass all three.
 */
package com.dalleza.haochang.app.main.bean

data class SearchTopBean(val factory: MutableList<SearchTopFactory>?,val goods: MutableList<SearchTopGoods>?,val video: MutableList<VideoListBean>?)
