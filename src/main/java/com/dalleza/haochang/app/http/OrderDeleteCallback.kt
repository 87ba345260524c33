/*
 * Passes both outcomes of a call whose reply is a BaseBean<Any> on to a BaseListener, unchanged
 * and without checks.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

//删除订单
class OrderDeleteCallback(private val listener: BaseListener<BaseBean<Any>>) :
    CallbackImple<BaseBean<Any>>() {
    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        // The whole wrapper is forwarded, so the listener unpacks it.
        listener.onRequestSuccess(response)
    }
}
