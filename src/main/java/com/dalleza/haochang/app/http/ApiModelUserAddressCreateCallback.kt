/*
 * Adapts an address-create request to a BaseListener<Any>, unwrapping the BaseBean<Any> envelope
 * on success so the listener sees only its data field.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelUserAddressCreateCallback : CallbackImple<BaseBean<Any>> {
    private var listener: BaseListener<Any>? = null

    constructor(listener: BaseListener<Any>) : super() {
        this.listener = listener
    }

    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener?.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        // Only data is forwarded, and the rest of the envelope is dropped here.
        listener?.onRequestSuccess(response.data)
    }

}
