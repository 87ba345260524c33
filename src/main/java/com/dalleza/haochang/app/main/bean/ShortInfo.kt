/*
 * Holds four nullable strings for logo, title, sub_title and background, none with a default.
 */
package com.dalleza.haochang.app.main.bean

data class ShortInfo(val logo:String?,val title:String?,val sub_title:String?,val background:String?)
