/*
 * Passes a chat-list request's outcome to a BaseListener as a BaseBean of ImHomeBean, with
 * failures forwarded as the raw Throwable.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.im.bean.ImHomeBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ChatMessageChatListCallback(private val listener: BaseListener<BaseBean<ImHomeBean>>) :
    CallbackImple<BaseBean<ImHomeBean>>() {

    override fun onError(call: Call<BaseBean<ImHomeBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * No state is kept between calls, and each instance serves exactly one listener.
     */
    override fun onSuccess(call: Call<BaseBean<ImHomeBean>>, response: BaseBean<ImHomeBean>) {
        listener.onRequestSuccess(response)
    }

}
