/*
 * Sends the VideoCommentBean produced by a comment-creation request to a BaseListener, or the
 * Throwable if the request fails.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.VideoCommentBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class CommentCreateCallback(private val listener: BaseListener<BaseBean<VideoCommentBean>>) :
    CallbackImple<BaseBean<VideoCommentBean>>() {

    override fun onError(call: Call<BaseBean<VideoCommentBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The response goes out untouched, leaving any further handling to the listener.
     */
    override fun onSuccess(
        call: Call<BaseBean<VideoCommentBean>>,
        response: BaseBean<VideoCommentBean>
    ) {
        listener.onRequestSuccess(response)
    }

}
