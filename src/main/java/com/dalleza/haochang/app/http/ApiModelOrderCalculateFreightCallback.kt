/*
 * Adapts a request whose BaseBean holds a list of OrderCalculateFreightBean to a BaseListener
 * typed on that same envelope, so failures reach onRequestError as the Throwable.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.goods.bean.OrderCalculateFreightBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelOrderCalculateFreightCallback(private val listener: BaseListener<BaseBean<List<OrderCalculateFreightBean>>>) :
    CallbackImple<BaseBean<List<OrderCalculateFreightBean>>>() {
    override fun onError(call: Call<BaseBean<List<OrderCalculateFreightBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * Nothing is unwrapped or filtered here; the listener receives the envelope exactly as it
     * arrived, list included.
     */
    override fun onSuccess(call: Call<BaseBean<List<OrderCalculateFreightBean>>>, response: BaseBean<List<OrderCalculateFreightBean>>) {
        listener.onRequestSuccess(response)
    }
}
