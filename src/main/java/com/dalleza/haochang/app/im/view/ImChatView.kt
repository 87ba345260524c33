/*
 * Callbacks ImChatPresenter makes on the chat screen; twoSidesOrderList has an empty default body,
 * so implementers may ignore the order list.
 */
package com.dalleza.haochang.app.im.view

import com.dalleza.haochang.app.im.bean.ChatMessageListBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface ImChatView : BaseView {
    fun chatMessageGet(response: BaseBean<ChatMessageListBean>)
    fun twoSidesOrderList(list:MutableList<OrderListBean>){}
}
