/*
 * Relays a retrofit call returning SearchTopBean to a BaseListener; each override makes exactly
 * one listener call and keeps nothing.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.SearchTopBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class SearchTopCallback(val listener: BaseListener<BaseBean<SearchTopBean>>) : CallbackImple<BaseBean<SearchTopBean>>() {

    /**
     * The BaseBean is passed unopened, leaving any checks on its content to the listener.
     */
    override fun onSuccess(call: Call<BaseBean<SearchTopBean>>, response: BaseBean<SearchTopBean>) {
        listener.onRequestSuccess(response)
    }

    override fun onError(call: Call<BaseBean<SearchTopBean>>, t: Throwable) {
        listener.onRequestError(t)
    }
}
