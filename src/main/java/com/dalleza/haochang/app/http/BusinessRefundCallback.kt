/*
 * Relays a BaseBean<Any> result to the listener's onRequestSuccess as is, and any failure's
 * Throwable to onRequestError.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class BusinessRefundCallback(private val listener: BaseListener<BaseBean<Any>>) : CallbackImple<BaseBean<Any>>() {
    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        listener.onRequestSuccess(response)
    }

    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener.onRequestError(t)
    }
}
