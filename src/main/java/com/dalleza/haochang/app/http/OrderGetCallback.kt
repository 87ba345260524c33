/*
 * Passes a BaseBean<OrderGetBean> reply, or the failure of that call, on to a BaseListener without
 * changing either.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 订单 - 详情
 */
class OrderGetCallback(private val listener: BaseListener<BaseBean<OrderGetBean>>) :
    CallbackImple<BaseBean<OrderGetBean>>() {
    override fun onError(call: Call<BaseBean<OrderGetBean>>, t: Throwable) {
        // The throwable reaches the listener as received, with no retry or wrapping here.
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<OrderGetBean>>, response: BaseBean<OrderGetBean>) {
        listener.onRequestSuccess(response)
    }
}
