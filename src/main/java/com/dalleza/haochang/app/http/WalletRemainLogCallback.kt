/*
 * Relays both outcomes of a Retrofit call carrying BaseBean<MutableList<WalletLogBean>> to the
 * BaseListener given at construction, unchanged.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.WalletLogBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class WalletRemainLogCallback(private val listener: BaseListener<BaseBean<MutableList<WalletLogBean>>>):CallbackImple<BaseBean<MutableList<WalletLogBean>>>(){
    override fun onError(call: Call<BaseBean<MutableList<WalletLogBean>>>, t: Throwable) {
        // The error is passed on unwrapped, and the Call is not used.
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<MutableList<WalletLogBean>>>, response: BaseBean<MutableList<WalletLogBean>>) {
        // The list goes to the listener as received, even when it is empty.
        listener.onRequestSuccess(response)
    }
}
