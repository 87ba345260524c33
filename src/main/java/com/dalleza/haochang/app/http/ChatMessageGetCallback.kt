/*
 * Forwards the result of a chat-message fetch to a BaseListener: a ChatMessageListBean wrapped in
 * BaseBean on success, the Throwable on error.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.im.bean.ChatMessageListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ChatMessageGetCallback(private val listener: BaseListener<BaseBean<ChatMessageListBean>>) :
    CallbackImple<BaseBean<ChatMessageListBean>>() {

    /**
     * The call object is ignored in both overrides; only the error or the response reaches the
     * listener.
     */
    override fun onError(call: Call<BaseBean<ChatMessageListBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<ChatMessageListBean>>,
        response: BaseBean<ChatMessageListBean>
    ) {
        listener.onRequestSuccess(response)
    }

}
