/*
 * Passes a reply holding a List<OrderReorderBean>, or the failure of its call, on to a
 * BaseListener with no change.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.OrderReorderBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 订单 - 重新下单 （再次购买）
 */
class OrderReorderCallback(private val listener: BaseListener<BaseBean<List<OrderReorderBean>>>) :
    CallbackImple<BaseBean<List<OrderReorderBean>>>() {
    override fun onError(call: Call<BaseBean<List<OrderReorderBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<List<OrderReorderBean>>>,
        response: BaseBean<List<OrderReorderBean>>
    ) {
        // The list is not inspected, so an empty list reaches the listener like any other.
        listener.onRequestSuccess(response)
    }
}
