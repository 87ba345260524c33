/*
 * Pairs the attributes of an element's default state with its clicked state.
 */
package com.dalleza.haochang.app.general.bean

data class DesignAttrBean(
    val default: AttrBean?,
    val clicked: AttrBean?,
)
