/*
 * Callback a home screen implements to receive its list of chat conversations.
 */
package com.zalvolio.haochang.app.im.view

import com.zalvolio.haochang.app.im.bean.ChatconversationBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface ImHomeView : BaseView {
    fun chatMessageChatList(list: List<ChatconversationBean>)
}
