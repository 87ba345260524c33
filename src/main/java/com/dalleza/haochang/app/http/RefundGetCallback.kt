/*
 * Adapts a retrofit call for a RefundGetBean response to a BaseListener, passing failures and the
 * whole BaseBean envelope straight through without inspecting them.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.RefundGetBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class RefundGetCallback(val listener: BaseListener<BaseBean<RefundGetBean>>) : CallbackImple<BaseBean<RefundGetBean>>() {
    /**
     * The Throwable goes to the listener unchanged; no retry or wrapping happens here.
     */
    override fun onError(call: Call<BaseBean<RefundGetBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<RefundGetBean>>,
        response: BaseBean<RefundGetBean>
    ) {
        listener.onRequestSuccess(response)
    }
}
