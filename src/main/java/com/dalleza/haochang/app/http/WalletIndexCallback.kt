/*
 * Passes the result of a Retrofit call typed BaseBean<WalletIndexBean> to the supplied
 * BaseListener, with one listener method for each outcome and no logic in between.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.WalletIndexBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class WalletIndexCallback(private val listener: BaseListener<BaseBean<WalletIndexBean>>):CallbackImple<BaseBean<WalletIndexBean>>(){
    override fun onError(call: Call<BaseBean<WalletIndexBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<WalletIndexBean>>, response: BaseBean<WalletIndexBean>) {
        // No field of the response is read before it is handed on.
        listener.onRequestSuccess(response)
    }
}
