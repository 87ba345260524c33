/*
 * Routes the outcome of a Retrofit call returning BaseBean<MutableList<FreightCompanyListBean>> to
 * a BaseListener declared with that same type.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.FreightCompanyListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class FreightCompanyListCallback(private val listener: BaseListener<BaseBean<MutableList<FreightCompanyListBean>>>) :
    CallbackImple<BaseBean<MutableList<FreightCompanyListBean>>>() {
    /**
     * Forwards the Throwable to onRequestError without change.
     */
    override fun onError(call: Call<BaseBean<MutableList<FreightCompanyListBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The mutable list inside the response is passed along by reference, so the listener may edit
     * it in place.
     */
    override fun onSuccess(
        call: Call<BaseBean<MutableList<FreightCompanyListBean>>>,
        response: BaseBean<MutableList<FreightCompanyListBean>>
    ) {
        listener.onRequestSuccess(response)
    }
}
