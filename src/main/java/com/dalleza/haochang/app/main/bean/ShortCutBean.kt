/*
 * Holds six nullable fields plus the mutable isChecked, which is false by default; since it is in
 * the constructor, it counts in equals and copy.
 */
package com.dalleza.haochang.app.main.bean

data class ShortCutBean(val id:Int?,val title:String?,val link_type:String?,val link_detail:String?,val source_type:String?,val source_value:String?,var isChecked:Boolean=false)
