/*
 * Passes the outcome of a video-tag list request to the injected BaseListener, either a Throwable
 * or a BaseBean holding VideoTagListBean entries, unchanged.
 */
package com.zalvolio.haochang.app.http

import com.zalvolio.haochang.app.main.bean.VideoTagListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.http.CallbackImple
import retrofit2.Call

class VideoTagListCallback(private val listener: BaseListener<BaseBean<List<VideoTagListBean>>>) : CallbackImple<BaseBean<List<VideoTagListBean>>>() {


    override fun onError(call: Call<BaseBean<List<VideoTagListBean>>>, t: Throwable) {

        // Error handling, such as messages or retries, is left to the listener.
        listener.onRequestError(t)


    }

    override fun onSuccess(call: Call<BaseBean<List<VideoTagListBean>>>, response: BaseBean<List<VideoTagListBean>>) {
        // Tag entries arrive in the order the bean holds them, with no sorting or deduplication
        // here.
        listener.onRequestSuccess(response)
    }
}
