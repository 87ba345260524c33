/*
 * Holds one brand entry's id, title, image and summary, all of them nullable.
 */
package com.dalleza.haochang.app.main.bean

data class BrandListBean(val brand_id: Int?, val title: String?, val image: String?,
                         val summary: String?)
