/*
 * Sends the outcome of a Retrofit call typed BaseBean<MutableList<GoodsBean>> to the BaseListener
 * supplied at construction.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class GoodsRandomCallback(private val listener: BaseListener<BaseBean<MutableList<GoodsBean>>>) :
    CallbackImple<BaseBean<MutableList<GoodsBean>>>() {
    /**
     * There is no retry or mapping, and the Throwable is passed on as received.
     */
    override fun onError(call: Call<BaseBean<MutableList<GoodsBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The listener gets the response itself, and the list is neither sorted nor filtered here.
     */
    override fun onSuccess(
        call: Call<BaseBean<MutableList<GoodsBean>>>,
        response: BaseBean<MutableList<GoodsBean>>
    ) {
        listener.onRequestSuccess(response)
    }
}
