/*
 * Groups optional factory, goods and video search parts, each of which may be null.
 */
package com.dalleza.haochang.app.main.bean

data class SearchAllBean(

    val factory: SearchAllFactory? = null,
    val goods: SearchAllGoods? = null,
    val video: SearchAllVideo? = null

)
