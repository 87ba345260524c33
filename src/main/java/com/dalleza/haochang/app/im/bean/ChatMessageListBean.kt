/*
 * Pairs a conversation's info with its message list, both nullable.
 */
package com.dalleza.haochang.app.im.bean

data class ChatMessageListBean (
    var info: ChatconversationBean? = null,
    var result: List<ChatMessageBean>? = null
)
