/*
 * Groups five optional thumbnail properties; every field is nullable and defaults to null.
 */
package com.dalleza.haochang.app.main.bean

data class Thumb(
    val x: Int? = null,
    val y: Int? = null,
    val ext: String? = null,
    val url: String? = null,
    val size: Int? = null
)
