/*
 * Connects a Retrofit call returning BaseBean<Any> to a BaseListener by passing each failure or
 * response straight through.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class EnquiryUpdateCallback internal constructor(private val listener: BaseListener<BaseBean<Any>>) :
    CallbackImple<BaseBean<Any>>() {
    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * Nothing in the BaseBean is inspected here, and the listener gets it whole.
     */
    override fun onSuccess(
        call: Call<BaseBean<Any>>,
        response: BaseBean<Any>
    ) {
        listener.onRequestSuccess(response)
    }
}
