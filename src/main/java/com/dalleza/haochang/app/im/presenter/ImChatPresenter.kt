/*
 * Sends the chat screen's two requests through ApiModel and routes each result or failure to
 * ImChatView. Both failures are shown as a centered toast and logged. chatMessageGet passes the
 * whole BaseBean to the view, while twoSidesOrderList passes only its data list.
 */
package com.dalleza.haochang.app.im.presenter

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.im.bean.ChatMessageListBean
import com.dalleza.haochang.app.im.view.ImChatView
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class ImChatPresenter(val view: ImChatView) {
    private val model: ApiModel = ApiModel()

    /**
     * Loads one page of the conversation with to_user_id, passing page and size to the model
     * unchanged.
     */
    fun chatMessageGet(to_user_id: Int, page: Int, size: Int) {
        model.chatMessageGet(to_user_id, page, size,
            object : BaseListener<BaseBean<ChatMessageListBean>> {
                override fun onRequestError(t: Throwable) {
                    view.toastShortCenter(t.message)
                    LogUtil.e(t.message)
                    // Only a failed page of messages reports onRefreshOrLoadMoreErr, because the
                    // view rolls its page counter back there.
                    view.onRefreshOrLoadMoreErr()
                }

                override fun onRequestSuccess(response: BaseBean<ChatMessageListBean>) {
                    view.chatMessageGet(response)
                }
            })
    }

    fun twoSidesOrderList(factory_id: Int) {
        model.twoSidesOrderList(
            factory_id,
            listener = object : BaseListener<BaseBean<MutableList<OrderListBean>>> {
                // Unlike chatMessageGet, a failed order list tells the view nothing beyond the
                // toast, so paging state on the view is left alone.
                override fun onRequestError(t: Throwable) {
                    view.toastShortCenter(t.message)
                    LogUtil.e(t.message)
                }

                override fun onRequestSuccess(response: BaseBean<MutableList<OrderListBean>>) {
                    view.twoSidesOrderList(response.data)
                }
            })
    }
}
