/*
 * Adapts an address-update request to a BaseListener<Any>, giving the listener the unwrapped data
 * on success and the raw Throwable on failure.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelUserAddressUpdateCallback : CallbackImple<BaseBean<Any>> {
    private var listener: BaseListener<Any>? = null

    constructor(listener: BaseListener<Any>) : super() {
        this.listener = listener
    }

    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener?.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        // Passing data rather than response matches the listener's Any type argument.
        listener?.onRequestSuccess(response.data)
    }

}
