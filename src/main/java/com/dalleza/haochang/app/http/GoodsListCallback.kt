/*
 * Routes a Retrofit call returning BaseBean<MutableList<GoodsBean>> to a BaseListener, relaying
 * each outcome unchanged.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class GoodsListCallback(private val listener: BaseListener<BaseBean<MutableList<GoodsBean>>>) :
    CallbackImple<BaseBean<MutableList<GoodsBean>>>() {
    /**
     * Errors go to onRequestError with the original Throwable.
     */
    override fun onError(call: Call<BaseBean<MutableList<GoodsBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The mutable list is passed by reference, so any change the listener makes to it alters this
     * same response object.
     */
    override fun onSuccess(
        call: Call<BaseBean<MutableList<GoodsBean>>>,
        response: BaseBean<MutableList<GoodsBean>>
    ) {
        listener.onRequestSuccess(response)
    }
}
