/*
 * Passes both outcomes of a call whose reply is a BaseBean<Any> on to a BaseListener, without
 * checks.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

//修改备注
class OrderUpdateRemarkCallback(private val listener: BaseListener<BaseBean<Any>>) :
    CallbackImple<BaseBean<Any>>() {
    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        // No payload type is assumed; the wrapper is passed on as it is.
        listener.onRequestSuccess(response)
    }
}
