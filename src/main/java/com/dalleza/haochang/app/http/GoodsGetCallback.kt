/*
 * Forwards errors and responses of a Retrofit call typed BaseBean<GoodsBean> to a BaseListener.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class GoodsGetCallback(private val listener: BaseListener<BaseBean<GoodsBean>>) :
    CallbackImple<BaseBean<GoodsBean>>() {
    /**
     * The error path calls onRequestError with the Throwable received.
     */
    override fun onError(call: Call<BaseBean<GoodsBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The success path passes the whole BaseBean on.
     */
    override fun onSuccess(call: Call<BaseBean<GoodsBean>>, response: BaseBean<GoodsBean>) {
        listener.onRequestSuccess(response)
    }
}
