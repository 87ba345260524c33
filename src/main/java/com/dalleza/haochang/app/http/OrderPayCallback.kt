/*
 * Passes a BaseBean<OrderPayBean> reply, or the failure of that call, on to a BaseListener without
 * changing either.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.OrderPayBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 支付订单
 */
class OrderPayCallback(private val listener: BaseListener<BaseBean<OrderPayBean>>) :
    CallbackImple<BaseBean<OrderPayBean>>() {
    override fun onError(call: Call<BaseBean<OrderPayBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<OrderPayBean>>, response: BaseBean<OrderPayBean>) {
        // No payment step runs here; the listener gets the wrapper and decides what follows.
        listener.onRequestSuccess(response)
    }
}
