/*
 * Wraps a single nullable digg_num integer, which has no default.
 */
package com.zalvolio.haochang.app.main.bean

data class DiggBean(
        val digg_num: Int?
)
