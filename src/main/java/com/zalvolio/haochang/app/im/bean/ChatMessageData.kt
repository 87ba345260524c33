package com.zalvolio.haochang.app.im.bean

/**
 * 聊天model
 */
data class ChatMessageData(
    var service: String? = null,
    var chat_type : Int? = null,
    var message_type : String? = null,
    var from_user_id : Int? = null,
    var from_user_avatar : String? = null,
    var from_user_nickname : String? = null,
    var to_user_id : Int? = null,
    var message : String? = null,
    var create_time : Long = 0,
    var device_model : String? = null,
    var unread_num : Int? = null,
)
