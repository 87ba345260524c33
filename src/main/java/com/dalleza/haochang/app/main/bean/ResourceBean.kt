/*
 * Read-only pair of optional thumb and original entries, each defaulting to null.
 */
package com.dalleza.haochang.app.main.bean

data class ResourceBean(

    val thumb: Thumb? = null,
    val original: Original? = null
)
