/*
 * Forwards the outcome of a retrofit call returning a RefundHistoryBean to its BaseListener, one
 * listener method per outcome, with no state kept between calls.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.RefundHistoryBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class RefundHistoryCallback(val listener: BaseListener<BaseBean<RefundHistoryBean>>) : CallbackImple<BaseBean<RefundHistoryBean>>() {
    override fun onError(call: Call<BaseBean<RefundHistoryBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The whole BaseBean is handed on, so the listener itself must read data out of it.
     */
    override fun onSuccess(
        call: Call<BaseBean<RefundHistoryBean>>,
        response: BaseBean<RefundHistoryBean>
    ) {
        listener.onRequestSuccess(response)
    }
}
