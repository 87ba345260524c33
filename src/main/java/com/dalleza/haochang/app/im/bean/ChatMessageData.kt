/*
 * Holds one chat message's sender and recipient ids and profile, content, type and counters as
 * mutable properties.
 */
package com.dalleza.haochang.app.im.bean

/**
 * Every field defaults to null except create_time, which defaults to 0.
 */
data class ChatMessageData(
    var module: String? = null,
    var service: String? = null,
    var chat_type: Int? = null,
    var message_type: String? = null,
    var from_user_id: Int? = null,
    var from_user_avatar: String? = null,
    var from_user_nickname: String? = null,
    var to_user_id: Int? = null,
    //内容
    var message: String? = null,
    //时间
    var create_time: Long = 0,
    var device_model: String? = null,
    var unread_num: Int? = null,
    var question_id: Int? = null,
    var ai_mode: String? = null,

)
