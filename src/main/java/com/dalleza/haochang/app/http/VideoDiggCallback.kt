/*
 * Connects a Retrofit call returning BaseBean<MutableList<VideoListBean>> to a BaseListener:
 * errors go to onRequestError and responses go to onRequestSuccess, untouched.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class VideoDiggCallback(private val listener: BaseListener<BaseBean<MutableList<VideoListBean>>>):CallbackImple<BaseBean<MutableList<VideoListBean>>>(){
    override fun onError(call: Call<BaseBean<MutableList<VideoListBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<MutableList<VideoListBean>>>, response: BaseBean<MutableList<VideoListBean>>) {
        // The list is not copied or checked for null, so the listener receives the same instance
        // this callback got.
        listener.onRequestSuccess(response)
    }
}
