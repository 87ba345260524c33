/*
 * All three counters default to zero when omitted, yet still accept null.
 */
package com.zalvolio.haochang.app.main.bean

data class SubCount(
        val consult_ratio: Int? = 0,
        val visit_num: Int? = 0,
        val order_num: Int? = 0
)
