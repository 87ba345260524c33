/*
 * Holds three nullable Int counts named onsale, onstock and onwarning.
 */
package com.dalleza.haochang.app.user.user.bean

data class Goods(
    val onsale: Int?, // 1
    val onstock: Int?, // 0
    val onwarning: Int?, // 0
)
