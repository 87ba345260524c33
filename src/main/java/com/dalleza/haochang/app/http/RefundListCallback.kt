/*
 * Relays a retrofit call whose body is a BaseBean wrapping a mutable list of RefundListBean to a
 * BaseListener typed on that same envelope.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.RefundListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class RefundListCallback(val listener: BaseListener<BaseBean<MutableList<RefundListBean>>>) : CallbackImple<BaseBean<MutableList<RefundListBean>>>() {
    override fun onError(call: Call<BaseBean<MutableList<RefundListBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The list stays inside the BaseBean and reaches the listener as this method received it,
     * empty or not.
     */
    override fun onSuccess(
        call: Call<BaseBean<MutableList<RefundListBean>>>,
        response: BaseBean<MutableList<RefundListBean>>
    ) {
        listener.onRequestSuccess(response)
    }
}
