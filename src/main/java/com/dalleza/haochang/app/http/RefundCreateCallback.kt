/*
 * Passes a reply carrying a RefundGetBean, or the failure of its call, on to a BaseListener
 * without change.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.RefundGetBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 创建退款申请
 */
class RefundCreateCallback(private val listener: BaseListener<BaseBean<RefundGetBean>>) :
    CallbackImple<BaseBean<RefundGetBean>>() {
    override fun onError(call: Call<BaseBean<RefundGetBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<RefundGetBean>>,
        response: BaseBean<RefundGetBean>
    ) {
        // The payload type is RefundGetBean and no creation-specific type, and the listener
        // receives the wrapper as it is.
        listener.onRequestSuccess(response)
    }
}
