/*
 * Relays the outcome of a request for a BaseBean wrapping a Wallet to the listener given at
 * construction, passing each result through without inspecting it.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.Wallet
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * desc  : 获取钱包信息
 */
class WalletUserCallback(private val listener: BaseListener<BaseBean<Wallet>>) : CallbackImple<BaseBean<Wallet>>() {
    /**
     * The call argument is unused; only the Throwable is forwarded.
     */
    override fun onError(call: Call<BaseBean<Wallet>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<Wallet>>, response: BaseBean<Wallet>) {
        listener.onRequestSuccess(response)
    }
}
