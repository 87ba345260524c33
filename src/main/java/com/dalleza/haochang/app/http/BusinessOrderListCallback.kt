/*
 * Bridges a call returning a BaseBean that holds a list of OrderListBean to a BaseListener. The
 * full wrapper goes to onRequestSuccess, while errors reach onRequestError as the same Throwable
 * object.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class BusinessOrderListCallback(private val listener: BaseListener<BaseBean<List<OrderListBean>>>) :
    CallbackImple<BaseBean<List<OrderListBean>>>() {
    override fun onSuccess(call: Call<BaseBean<List<OrderListBean>>>, response: BaseBean<List<OrderListBean>>) {
        listener.onRequestSuccess(response)
    }

    override fun onError(call: Call<BaseBean<List<OrderListBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }
}
