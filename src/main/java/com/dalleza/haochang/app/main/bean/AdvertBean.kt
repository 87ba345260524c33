/*
 * Holds one advert record as ten nullable fields, so any missing value is simply null rather than
 * an error.
 */
package com.dalleza.haochang.app.main.bean

data class AdvertBean(val id: Int?, val position_id: Int?, val title: String?, val link_type: String?,
                      val link_detail: String?, val source_type: String?, val source_value: String?,
                      val tag: String?, val show_type: String?, val scene: String?)
