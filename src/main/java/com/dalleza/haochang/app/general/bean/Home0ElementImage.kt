/*
 * Image url and size; every field is nullable, defaulting to null.
 */
package com.dalleza.haochang.app.general.bean

data class Home0ElementImage(
    val url: String? = null,
    val width: Int? = null,
    val height: Int? = null,
)
