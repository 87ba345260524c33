/*
 * Relays a Retrofit call's BaseBean<ImFaqBean> result, or its Throwable, to the BaseListener
 * passed in.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.im.bean.ImFaqBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class GetImFaqCallback(private val listener: BaseListener<BaseBean<ImFaqBean>>) : CallbackImple<BaseBean<ImFaqBean>>() {
    /**
     * Failures are not retried here.
     */
    override fun onError(call: Call<BaseBean<ImFaqBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * Delivers the response to onRequestSuccess; the call argument goes unused.
     */
    override fun onSuccess(call: Call<BaseBean<ImFaqBean>>, response: BaseBean<ImFaqBean>) {
        listener.onRequestSuccess(response)
    }
}
