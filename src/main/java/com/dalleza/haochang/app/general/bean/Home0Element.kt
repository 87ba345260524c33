/*
 * One element's image, size, grayscale flag, corner radius and background color, each nullable and
 * defaulting to null.
 */
package com.dalleza.haochang.app.general.bean

data class Home0Element(
    val image: Home0ElementImage? = null,
    val width: Int? = null,
    val height: Int? = null,
    val grayscale: Boolean? = null,
    val border_radius: Int? = null,
    val background_color: String? = null,
)
