package com.zalvolio.haochang.app.im.bean

/**
 * 聊天接口返回model
 */
data class ChatMessage(
    var data: ChatMessageData? = null,
    var type: String? = null,
)
