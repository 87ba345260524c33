/*
 * Relays a request whose BaseBean carries a single Double to a BaseListener, and passes errors on
 * as the raw Throwable.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelOrderBaseFreightCallback(private val listener: BaseListener<BaseBean<Double>>) :
    CallbackImple<BaseBean<Double>>() {
    override fun onError(call: Call<BaseBean<Double>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The listener gets the whole envelope and must read the Double from it itself.
     */
    override fun onSuccess(call: Call<BaseBean<Double>>, response: BaseBean<Double>) {
        listener.onRequestSuccess(response)
    }
}
