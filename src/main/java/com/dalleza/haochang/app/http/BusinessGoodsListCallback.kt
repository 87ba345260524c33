/*
 * Delivers a BaseBean wrapping a list of GoodsBean to the listener on success, leaving any
 * unpacking of the list to the listener. Failures are relayed as the same Throwable.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class BusinessGoodsListCallback(private val listener: BaseListener<BaseBean<List<GoodsBean>>>) :
    CallbackImple<BaseBean<List<GoodsBean>>>() {
    override fun onSuccess(call: Call<BaseBean<List<GoodsBean>>>, response: BaseBean<List<GoodsBean>>) {
        listener.onRequestSuccess(response)
    }

    override fun onError(call: Call<BaseBean<List<GoodsBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }
}
