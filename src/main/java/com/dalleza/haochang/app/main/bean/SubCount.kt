/*
 * Holds four nullable counts that each default to 0 when omitted, though null can still be passed
 * in.
 */
package com.dalleza.haochang.app.main.bean

data class SubCount(val consult_ratio: Int? = 0,val visit_num: Int? = 0,val order_num: Int?= 0,val consult_num: Int?= 0)
