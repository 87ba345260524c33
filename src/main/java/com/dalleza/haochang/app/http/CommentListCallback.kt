package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.VideoCommentBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * The comment list is passed through in server order; an empty list is forwarded like a full one.
 */
class CommentListCallback(private val listener: BaseListener<BaseBean<List<VideoCommentBean>>>) :
    CallbackImple<BaseBean<List<VideoCommentBean>>>() {

    override fun onError(call: Call<BaseBean<List<VideoCommentBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<List<VideoCommentBean>>>,
        response: BaseBean<List<VideoCommentBean>>
    ) {
        listener.onRequestSuccess(response)
    }

}
