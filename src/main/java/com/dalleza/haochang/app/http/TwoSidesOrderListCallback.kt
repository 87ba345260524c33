/*
 * Relays a retrofit call for a list of OrderListBean to a BaseListener typed on the full BaseBean
 * envelope, forwarding errors and envelopes as received.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class TwoSidesOrderListCallback(val listener: BaseListener<BaseBean<MutableList<OrderListBean>>>) :
    CallbackImple<BaseBean<MutableList<OrderListBean>>>() {

    override fun onError(call: Call<BaseBean<MutableList<OrderListBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * Unlike TradeListCallback, the list stays wrapped, so the listener gets the whole BaseBean
     * rather than only its data.
     */
    override fun onSuccess(
        call: Call<BaseBean<MutableList<OrderListBean>>>,
        response: BaseBean<MutableList<OrderListBean>>
    ) {
        listener.onRequestSuccess(response)
    }
}
