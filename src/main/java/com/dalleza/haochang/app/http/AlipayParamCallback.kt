/*
 * Passes a request whose payload is a plain String on to a BaseListener, forwarding either the
 * error or the whole BaseBean as received.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 类描述：基本返回值的请求
 */
class AlipayParamCallback(private val listener: BaseListener<BaseBean<String>>) :
    CallbackImple<BaseBean<String>>() {
    /**
     * The error is handed on unchanged.
     */
    override fun onError(call: Call<BaseBean<String>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The String payload stays inside the envelope for the listener to unwrap.
     */
    override fun onSuccess(call: Call<BaseBean<String>>, response: BaseBean<String>) {
        listener.onRequestSuccess(response)
    }
}
