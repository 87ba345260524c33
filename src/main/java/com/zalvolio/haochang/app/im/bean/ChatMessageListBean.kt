package com.zalvolio.haochang.app.im.bean

/**
 * 获取聊天记录接口返回model
 */
data class ChatMessageListBean(
    var info: ChatconversationBean? = null,
    var result: MutableList<ChatMessageBean>? = null
)
