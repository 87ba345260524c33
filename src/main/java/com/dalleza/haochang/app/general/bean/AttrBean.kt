/*
 * Holds the optional text and style settings of one element state, all kept as strings.
 */
package com.dalleza.haochang.app.general.bean

data class AttrBean(
    val text: String?,
    val font_color: String?,
    val font_size: String?,
    val font_bold: String?,
    val background_image: String?,
    val background_color: String?,
    val button_image: String?,
)
