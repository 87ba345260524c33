/*
 * Relays a request whose BaseBean payload is typed Any to a BaseListener, and passes errors on as
 * the raw Throwable.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelOrderCloseCallback(private val listener: BaseListener<BaseBean<Any>>) :
    CallbackImple<BaseBean<Any>>() {
    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The envelope is forwarded unchanged, and the Call argument is ignored.
     */
    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        listener.onRequestSuccess(response)
    }
}
