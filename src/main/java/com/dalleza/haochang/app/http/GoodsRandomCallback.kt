package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * The list order is kept as received, and nothing here shuffles or trims it.
 */
class GoodsRandomCallback(private val listener: BaseListener<BaseBean<List<GoodsBean>>>) :
    CallbackImple<BaseBean<List<GoodsBean>>>() {
    /**
     * Errors go to onRequestError with the original Throwable.
     */
    override fun onError(call: Call<BaseBean<List<GoodsBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<List<GoodsBean>>>,
        response: BaseBean<List<GoodsBean>>
    ) {
        listener.onRequestSuccess(response)
    }
}
