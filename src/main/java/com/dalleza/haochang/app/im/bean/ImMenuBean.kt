/*
 * One menu item in ImHomeBean.menu; all six fields are nullable and default to null.
 */
package com.dalleza.haochang.app.im.bean

data class ImMenuBean(
    val id: Int? = null,
    val title: String? = null,
    val image: String? = null,
    val format: Int? = null,
    val type:Int? = null,
    val tag: String?=null
    )
