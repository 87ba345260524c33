/*
 * Groups three nullable ShortCutBean lists, each of which may be null on its own.
 */
package com.dalleza.haochang.app.main.bean

data class AdvertListBean(val HOME_SHORTCUT: List<ShortCutBean>?, val HOME_BANNER: List<ShortCutBean>?,
                          val HOME_VIDEO_TAGS: List<ShortCutBean>?)
