package com.zalvolio.haochang.app.im.bean

/**
 * 单个聊天model
 */
data class ChatMessageBean(
    var chat_id: Int? = null,
    var session_id: String? = null,
    var service: String? = null,
    var chat_type : Int? = null,
    var message_type : String? = null,
    var from_user_id : Int? = null,
    var to_user_id : Int? = null,
    var message : String? = null,
    var is_read : Int? = null,
    var create_time : Long? = null,
    var device_model : String? = null,
)
