/*
 * Hands a Retrofit call's failure or its BaseBean<MutableList<VideoTagListBean>> response to the
 * given BaseListener without any change.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.VideoTagListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class VideoTagListCallback(private val listener: BaseListener<BaseBean<MutableList<VideoTagListBean>>>):CallbackImple<BaseBean<MutableList<VideoTagListBean>>>(){
    override fun onError(call: Call<BaseBean<MutableList<VideoTagListBean>>>, t: Throwable) {
        // Only the Throwable is forwarded, and the Call itself is not read.
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<MutableList<VideoTagListBean>>>, response: BaseBean<MutableList<VideoTagListBean>>) {
        // The list is not copied or checked here.
        listener.onRequestSuccess(response)
    }
}
