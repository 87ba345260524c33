/*
 * Holds one record whose fields are all non-null, with create_time kept as a plain string.
 */
package com.dalleza.haochang.app.main.bean

data class BroadcastListBean(val id: Int, val service: Int, val content: String, val user_id: Int,val create_time:String)
