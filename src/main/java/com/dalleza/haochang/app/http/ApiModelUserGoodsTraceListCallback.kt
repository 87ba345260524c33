/*
 * Relays a goods-trace list request to a BaseListener expecting BaseBean<List<UserTraceListBean>>,
 * passing the error Throwable or the full response envelope through without changes.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.UserTraceListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * Both overrides only delegate, so an empty list reaches the listener exactly as it arrives.
 */
class ApiModelUserGoodsTraceListCallback : CallbackImple<BaseBean<List<UserTraceListBean>>> {
    private var listener: BaseListener<BaseBean<List<UserTraceListBean>>>? = null

    constructor(listener: BaseListener<BaseBean<List<UserTraceListBean>>>) : super() {
        this.listener = listener
    }

    override fun onError(call: Call<BaseBean<List<UserTraceListBean>>>, t: Throwable) {
        listener?.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<List<UserTraceListBean>>>,
        response: BaseBean<List<UserTraceListBean>>
    ) {
        listener?.onRequestSuccess(response)
    }
}
