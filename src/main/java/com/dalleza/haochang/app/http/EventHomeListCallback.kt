/*
 * Relays the outcome of a Retrofit call whose body is BaseBean<MutableList<EventHomeListBean>> to
 * a matching BaseListener, and because the list type is mutable, the listener can change the
 * delivered list in place.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.EventHomeListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class EventHomeListCallback internal constructor(private val listener: BaseListener<BaseBean<MutableList<EventHomeListBean>>>) :

    CallbackImple<BaseBean<MutableList<EventHomeListBean>>>() {
    /**
     * The error path forwards the throwable as is.
     */
    override fun onError(call: Call<BaseBean<MutableList<EventHomeListBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<MutableList<EventHomeListBean>>>, response: BaseBean<MutableList<EventHomeListBean>>) {
        listener.onRequestSuccess(response)
    }
}
