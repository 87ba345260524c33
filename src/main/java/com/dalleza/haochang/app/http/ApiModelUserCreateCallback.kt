/*
 * Connects a user-create request to a BaseListener<BaseBean<Any>>, passing a failure's Throwable
 * and a success's whole response straight through with no processing.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelUserCreateCallback : CallbackImple<BaseBean<Any>> {
    /**
     * Held for the life of the callback and used by both overrides.
     */
    private var listener: BaseListener<BaseBean<Any>>? = null

    constructor(listener: BaseListener<BaseBean<Any>>) : super() {
        this.listener = listener
    }

    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener?.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        listener?.onRequestSuccess(response)
    }

}
