/*
 * Holds one selectable option: a numeric code, a display title and a checked flag.
 */
package com.dalleza.haochang.app.general.wedgit

data class RadioBean(
    var code: Int? = null,
    var title: String? = null,
    var isCheck:Boolean?= false,

)
