/*
 * Passes a video search's failure or BaseBean result straight to the listener supplied at
 * construction, keeping this class free of any parsing or state.
 */
package com.zalvolio.haochang.app.http

import com.zalvolio.haochang.app.main.bean.VideoLisdBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.http.CallbackImple
import retrofit2.Call

class VideoSearchCallback(private val listener: BaseListener<BaseBean<List<VideoLisdBean>>>) : CallbackImple<BaseBean<List<VideoLisdBean>>>() {


    override fun onError(call: Call<BaseBean<List<VideoLisdBean>>>, t: Throwable) {

        // The listener cannot tell from this call which search failed, since the Call is not
        // forwarded.
        listener.onRequestError(t)


    }

    override fun onSuccess(call: Call<BaseBean<List<VideoLisdBean>>>, response: BaseBean<List<VideoLisdBean>>) {
        // Empty or partial result lists reach the listener unmodified.
        listener.onRequestSuccess(response)
    }
}
