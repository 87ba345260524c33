/*
 * Passes the outcome of a Retrofit call whose body is a BaseBean wrapping DiggBean to the listener
 * given at construction, with one listener call per outcome.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.DiggBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class DiggCallback internal constructor(private val listener: BaseListener<BaseBean<DiggBean>>) :
    CallbackImple<BaseBean<DiggBean>>() {
    override fun onError(call: Call<BaseBean<DiggBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * Success forwards the response object as received.
     */
    override fun onSuccess(
        call: Call<BaseBean<DiggBean>>,
        response: BaseBean<DiggBean>
    ) {
        listener.onRequestSuccess(response)
    }
}
