/*
 * Delivers a trade list from a retrofit call to a BaseListener typed on the nullable list itself,
 * so onSuccess unwraps the BaseBean before forwarding.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.manu.bean.TradeListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class TradeListCallback(private val listener: BaseListener<MutableList<TradeListBean>?>) :
    CallbackImple<BaseBean<MutableList<TradeListBean>?>>() {

    override fun onError(call: Call<BaseBean<MutableList<TradeListBean>?>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * Because both the envelope's data and the listener type are nullable, a null list reaches the
     * listener as null.
     */
    override fun onSuccess(
        call: Call<BaseBean<MutableList<TradeListBean>?>>,
        response: BaseBean<MutableList<TradeListBean>?>
    ) {
        listener.onRequestSuccess(response.data)
    }
}
