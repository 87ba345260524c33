/*
 * Forwards the result of a wallet index request, a BaseBean wrapping one WalletIndexBean, to the
 * BaseListener it was constructed with, adding no logic of its own.
 */
package com.zalvolio.haochang.app.http

import com.zalvolio.haochang.app.user.user.bean.WalletIndexBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.http.CallbackImple
import retrofit2.Call

class WalletIndexCallback(private val listener: BaseListener<BaseBean<WalletIndexBean>>) :
    CallbackImple<BaseBean<WalletIndexBean>>() {


    override fun onError(call: Call<BaseBean<WalletIndexBean>>, t: Throwable) {
        // The Call is not passed on, so the listener cannot tell which request failed.
        listener.onRequestError(t )
    }

    override fun onSuccess(
        call: Call<BaseBean<WalletIndexBean>>,
        response: BaseBean<WalletIndexBean>
    ) {
        // The WalletIndexBean inside is neither checked for null nor validated before forwarding.
        listener.onRequestSuccess(response)
    }
}
