/*
 * Relays the outcome of a request for a BaseBean wrapping a WithdrawLastInfoBean to the listener
 * from the constructor, which receives either the Throwable or the response object as handed in.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.WithdrawLastInfoBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * desc  : 上一次提现信息
 */
class WithdrawLastInfoCallback(private val listener: BaseListener<BaseBean<WithdrawLastInfoBean>>) : CallbackImple<BaseBean<WithdrawLastInfoBean>>() {
    /**
     * Errors reach the listener as the original Throwable, not wrapped.
     */
    override fun onError(call: Call<BaseBean<WithdrawLastInfoBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<WithdrawLastInfoBean>>, response: BaseBean<WithdrawLastInfoBean>) {
        listener.onRequestSuccess(response)
    }
}
