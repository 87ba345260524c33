/*
 * Adapts a call whose body is a BaseBean of one OrderGetBean: onSuccess passes that wrapper to
 * onRequestSuccess, and onError forwards the Throwable to onRequestError unchanged.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class BusinessOrderGetCallback(private val listener: BaseListener<BaseBean<OrderGetBean>>) :
    CallbackImple<BaseBean<OrderGetBean>>() {
    override fun onSuccess(call: Call<BaseBean<OrderGetBean>>, response: BaseBean<OrderGetBean>) {
        listener.onRequestSuccess(response)
    }

    override fun onError(call: Call<BaseBean<OrderGetBean>>, t: Throwable) {
        listener.onRequestError(t)
    }
}
