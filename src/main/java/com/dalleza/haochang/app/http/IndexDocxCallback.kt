/*
 * Forwards the outcome of a Retrofit call typed BaseBean<String> to a BaseListener.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class IndexDocxCallback(private val listener: BaseListener<BaseBean<String>>) :
    CallbackImple<BaseBean<String>>() {
    override fun onError(call: Call<BaseBean<String>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The String payload is passed on inside its BaseBean without being checked for null or empty.
     */
    override fun onSuccess(call: Call<BaseBean<String>>, response: BaseBean<String>) {
        listener.onRequestSuccess(response)
    }
}
