/*
 * Relays both outcomes of a Retrofit call typed BaseBean<MutableList<VideoListBean>> to the
 * supplied BaseListener, with one listener method for each outcome.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class VideoSearchCallback(private val listener: BaseListener<BaseBean<MutableList<VideoListBean>>>):CallbackImple<BaseBean<MutableList<VideoListBean>>>(){
    override fun onError(call: Call<BaseBean<MutableList<VideoListBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<MutableList<VideoListBean>>>, response: BaseBean<MutableList<VideoListBean>>) {
        // Whatever list the response holds, including an empty one, is passed on as is.
        listener.onRequestSuccess(response)
    }
}
