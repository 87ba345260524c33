/*
 * Forwards the outcome of a goods-trace delete request to a BaseListener: a failure as its
 * Throwable, a success as the full BaseBean<Any>.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelUserGoodsTraceDeleteCallback : CallbackImple<BaseBean<Any>> {
    private var listener: BaseListener<BaseBean<Any>>? = null

    constructor(listener: BaseListener<BaseBean<Any>>) : super() {
        this.listener = listener
    }

    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener?.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        // Unlike the address delete callback, this one does not unwrap data.
        listener?.onRequestSuccess(response)
    }

}
