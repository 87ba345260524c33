/*
 * Passes both outcomes of a call whose reply is a BaseBean<Any> on to a BaseListener, untouched.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 申诉退款申请
 */
class RefundAppealCallback(private val listener: BaseListener<BaseBean<Any>>) :
    CallbackImple<BaseBean<Any>>() {
    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        // Each success calls the listener once, with the wrapper as received.
        listener.onRequestSuccess(response)
    }
}
