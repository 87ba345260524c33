/*
 * Mutable record of one chat message's fields, where every property is nullable and defaults to
 * null, so an instance can be built without arguments.
 */
package com.dalleza.haochang.app.im.bean

data class ChatMessageBean(
    var chat_id:Int?=null,
    var session_id:String?=null,
    var service:String?=null,
    var chat_type:Int?=null,
    var message_type: String? = null,
    var from_user_id: Int? = null,
    var to_user_id: Int? = null,
    var message: String? = null,//消息内容
    var is_read: Int? = null,//是否已读
    var create_time:Long?=null,
    var device_model:String?=null
)
