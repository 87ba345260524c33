/*
 * Hands the listener the complete BaseBean wrapping a list of RefundListBean when onSuccess fires.
 * When onError fires, it passes the Throwable straight through, adding no handling of its own.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.RefundListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class BusinessRefundListCallback(private val listener: BaseListener<BaseBean<List<RefundListBean>>>) :
    CallbackImple<BaseBean<List<RefundListBean>>>() {
    override fun onSuccess(call: Call<BaseBean<List<RefundListBean>>>, response: BaseBean<List<RefundListBean>>) {
        listener.onRequestSuccess(response)
    }

    override fun onError(call: Call<BaseBean<List<RefundListBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }
}
