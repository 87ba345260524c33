/*
 * Bridges CallbackImple to BaseListener for a request answered with BaseBean<Any>, and errors and
 * responses pass through untouched.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * The internal constructor means only code in this module can create instances.
 */
class EnquiryConnectCallback internal constructor(private val listener: BaseListener<BaseBean<Any>>) :
    CallbackImple<BaseBean<Any>>() {
    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<Any>>,
        response: BaseBean<Any>
    ) {
        listener.onRequestSuccess(response)
    }
}
