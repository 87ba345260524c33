/*
 * Bridges a retrofit call for RefundReasonsBean to a BaseListener: errors go to onRequestError and
 * envelopes to onRequestSuccess, each forwarded as received.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.RefundReasonsBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class RefundReasonsCallback(val listener: BaseListener<BaseBean<RefundReasonsBean>>) : CallbackImple<BaseBean<RefundReasonsBean>>() {
    override fun onError(call: Call<BaseBean<RefundReasonsBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * No field of the BaseBean is read here, so any status handling inside it is left to the
     * listener.
     */
    override fun onSuccess(
        call: Call<BaseBean<RefundReasonsBean>>,
        response: BaseBean<RefundReasonsBean>
    ) {
        listener.onRequestSuccess(response)
    }
}
