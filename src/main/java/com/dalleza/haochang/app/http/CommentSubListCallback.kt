/*
 * Relays a sub-comment list request's result to a BaseListener, with the same types as
 * CommentListCallback but as a separate class.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.VideoCommentBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class CommentSubListCallback(private val listener: BaseListener<BaseBean<MutableList<VideoCommentBean>>>) :
    CallbackImple<BaseBean<MutableList<VideoCommentBean>>>() {

    /**
     * Failures are not retried or wrapped; the same Throwable reaches the listener.
     */
    override fun onError(call: Call<BaseBean<MutableList<VideoCommentBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The mutable list arrives unchanged.
     */
    override fun onSuccess(
        call: Call<BaseBean<MutableList<VideoCommentBean>>>,
        response: BaseBean<MutableList<VideoCommentBean>>
    ) {
        listener.onRequestSuccess(response)
    }

}
