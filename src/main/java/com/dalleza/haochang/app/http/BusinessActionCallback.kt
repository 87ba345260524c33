/*
 * Passes a request with an untyped BaseBean payload to a BaseListener, forwarding errors and the
 * full response alike with no checks in between.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 类描述：基本返回值的请求
 */
class BusinessActionCallback(private val listener: BaseListener<BaseBean<Any>>) :
        CallbackImple<BaseBean<Any>>() {
    /**
     * The error is forwarded unchanged.
     */
    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The whole envelope is forwarded.
     */
    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        listener.onRequestSuccess(response)
    }
}
