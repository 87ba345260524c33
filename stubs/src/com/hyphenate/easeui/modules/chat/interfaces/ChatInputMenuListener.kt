// Stand-in for EaseUI's ChatInputMenuListener (com.hyphenate.easeui.modules.chat.interfaces): what the chat input
// menu reports: a message to send, typing, and taps on the extend menu's items.
package com.hyphenate.easeui.modules.chat.interfaces

import android.view.MotionEvent
import android.view.View

interface ChatInputMenuListener {
    fun onTyping(s: CharSequence?, start: Int, before: Int, count: Int)
    fun onSendMessage(content: String?)
    fun onExpressionClicked(emojicon: Any?)
    fun onPressToSpeakBtnTouch(v: View?, event: MotionEvent?): Boolean
    fun onChatExtendMenuItemClick(itemId: Int, view: View?)
}
