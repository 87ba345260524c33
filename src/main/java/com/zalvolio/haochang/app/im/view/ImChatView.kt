/*
 * Callback a chat screen implements to receive a response wrapping its message list.
 */
package com.zalvolio.haochang.app.im.view

import com.zalvolio.haochang.app.im.bean.ChatMessageListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface ImChatView : BaseView {
    fun chatMessageGet(response: BaseBean<ChatMessageListBean>)
}
