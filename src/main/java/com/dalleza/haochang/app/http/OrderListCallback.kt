/*
 * Passes a list reply, or the failure of its call, on to a BaseListener. The class keeps no state
 * beyond the listener it was built with.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 订单列表
 */
class OrderListCallback(private val listener: BaseListener<BaseBean<MutableList<OrderListBean>>>) :
    CallbackImple<BaseBean<MutableList<OrderListBean>>>() {
    override fun onError(call: Call<BaseBean<MutableList<OrderListBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<MutableList<OrderListBean>>>,
        response: BaseBean<MutableList<OrderListBean>>
    ) {
        // The mutable list stays inside the wrapper, so the listener works on the same list object
        // it receives.
        listener.onRequestSuccess(response)
    }
}
