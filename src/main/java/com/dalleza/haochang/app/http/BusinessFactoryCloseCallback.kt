/*
 * Passes a BaseBean<Any> response, wrapper included, to the listener's onRequestSuccess, and sends
 * errors to onRequestError with no extra handling.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class BusinessFactoryCloseCallback(private val listener: BaseListener<BaseBean<Any>>) :
    CallbackImple<BaseBean<Any>>() {
    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        listener.onRequestSuccess(response)
    }

    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener.onRequestError(t)
    }
}
