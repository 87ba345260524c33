/*
 * Relays a Retrofit call typed BaseBean<GoodsBean> to a BaseListener, passing the Throwable or the
 * response straight through.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class GoodsGet2Callback(private val listener: BaseListener<BaseBean<GoodsBean>>) :
    CallbackImple<BaseBean<GoodsBean>>() {
    override fun onError(call: Call<BaseBean<GoodsBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * No check is made on the GoodsBean before the listener gets it.
     */
    override fun onSuccess(call: Call<BaseBean<GoodsBean>>, response: BaseBean<GoodsBean>) {
        listener.onRequestSuccess(response)
    }
}
