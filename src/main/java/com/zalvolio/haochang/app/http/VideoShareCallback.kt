/*
 * Relays the result of a video share request, typed BaseBean<Any>, to its BaseListener without
 * inspecting it.
 */
package com.zalvolio.haochang.app.http

import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.http.CallbackImple
import retrofit2.Call

class VideoShareCallback(private val listener: BaseListener<BaseBean<Any>>) : CallbackImple<BaseBean<Any>>() {


    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {

        // The listener sees only the Throwable, not which Call produced it.
        listener.onRequestError(t)


    }

    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        // The payload stays untyped Any, so the listener must cast whatever it reads.
        listener.onRequestSuccess(response)
    }
}
