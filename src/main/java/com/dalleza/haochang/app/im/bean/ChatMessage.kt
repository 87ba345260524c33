/*
 * Pairs an optional message payload with a string type, both defaulting to null.
 */
package com.dalleza.haochang.app.im.bean

data class ChatMessage(
    var data:ChatMessageData? = null,
    var type: String? = null
)
