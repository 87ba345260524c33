/*
 * Adapts a call returning a BaseBean that wraps a list of CartListBean to a BaseListener. Success
 * hands over the full wrapper, and failure forwards the Throwable unchanged.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.receipt.bean.CartListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class CartListCallback(private val listener: BaseListener<BaseBean<List<CartListBean>>>) :
    CallbackImple<BaseBean<List<CartListBean>>>() {
    override fun onSuccess(call: Call<BaseBean<List<CartListBean>>>, response: BaseBean<List<CartListBean>>) {
        listener.onRequestSuccess(response)
    }

    override fun onError(call: Call<BaseBean<List<CartListBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }
}
