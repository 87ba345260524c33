/*
 * Relays a Retrofit call returning BaseBean<List<CollectListBean>> to a BaseListener, forwarding
 * errors and responses unchanged.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.CollectListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class GoodsCollectListCallback(private val listener: BaseListener<BaseBean<List<CollectListBean>>>) :
    CallbackImple<BaseBean<List<CollectListBean>>>() {
    /**
     * Errors reach the listener with the original Throwable.
     */
    override fun onError(call: Call<BaseBean<List<CollectListBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * An empty list is forwarded like any other, since no check is made on the list here.
     */
    override fun onSuccess(
        call: Call<BaseBean<List<CollectListBean>>>,
        response: BaseBean<List<CollectListBean>>
    ) {
        listener.onRequestSuccess(response)
    }
}
