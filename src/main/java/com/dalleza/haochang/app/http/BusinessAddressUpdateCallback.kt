/*
 * Relays a call with a BaseBean<Any> body to a BaseListener<Any>, and passes failures through
 * untouched.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class BusinessAddressUpdateCallback(private val listener: BaseListener<Any>) :
    CallbackImple<BaseBean<Any>>() {
    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        // Only response.data is handed on, not the BaseBean itself, which matches the listener's
        // Any type parameter.
        listener.onRequestSuccess(response.data)
    }

    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener.onRequestError(t)
    }
}
