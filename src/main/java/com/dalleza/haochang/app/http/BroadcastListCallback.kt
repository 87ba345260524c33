/*
 * Forwards a broadcast-list request to a BaseListener. The payload is declared as a MutableList,
 * so the listener receives a list type it can change in place.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.BroadcastListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class BroadcastListCallback(private val listener: BaseListener<BaseBean<MutableList<BroadcastListBean>>>) :
    CallbackImple<BaseBean<MutableList<BroadcastListBean>>>() {
    /**
     * The throwable is handed on as received.
     */
    override fun onError(call: Call<BaseBean<MutableList<BroadcastListBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The envelope and its list go to the listener as is, with no copy made here and no empty
     * check.
     */
    override fun onSuccess(
        call: Call<BaseBean<MutableList<BroadcastListBean>>>,
        response: BaseBean<MutableList<BroadcastListBean>>
    ) {
        listener.onRequestSuccess(response)
    }
}
