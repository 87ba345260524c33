/*
 * Forwards a Retrofit call's Throwable or its BaseBean<Any> response to the BaseListener given at
 * construction, inspecting neither.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class VideoSetTopCallback(private val listener: BaseListener<BaseBean<Any>>):CallbackImple<BaseBean<Any>>(){
    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        // The Call is ignored, and the Throwable is not wrapped.
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        listener.onRequestSuccess(response)
    }
}
