/*
 * Passes a comment digg request's outcome to a BaseListener, typed as a VideoCommentDiggBean on
 * success and a Throwable on failure.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.VideoCommentDiggBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class CommentDiggCallback(private val listener: BaseListener<BaseBean<VideoCommentDiggBean>>) :
    CallbackImple<BaseBean<VideoCommentDiggBean>>() {

    override fun onError(call: Call<BaseBean<VideoCommentDiggBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * Nothing here touches local state; the listener must apply any change the response reports.
     */
    override fun onSuccess(
        call: Call<BaseBean<VideoCommentDiggBean>>,
        response: BaseBean<VideoCommentDiggBean>
    ) {
        listener.onRequestSuccess(response)
    }

}
