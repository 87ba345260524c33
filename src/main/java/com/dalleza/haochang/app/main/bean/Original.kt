/*
 * Plain holder of x, y, ext, url and size; every field defaults to null.
 */
package com.dalleza.haochang.app.main.bean

data class Original(
    val x: Int? = null,
    val y: Int? = null,
    val ext: String? = null,
    val url: String? = null,
    val size: Int? = null
)
