/*
 * Relays a request whose payload is an AuthenticatePayBean to a BaseListener typed on the same
 * envelope. The result reaches the listener without conversion on either path.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.AuthenticatePayBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 类描述：基本返回值的请求
 */
class AuthenticationPayCallback(private val listener: BaseListener<BaseBean<AuthenticatePayBean>>) :
    CallbackImple<BaseBean<AuthenticatePayBean>>() {
    /**
     * There is no wrapping or logging; the throwable passes straight on.
     */
    override fun onError(call: Call<BaseBean<AuthenticatePayBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The envelope is forwarded whole.
     */
    override fun onSuccess(call: Call<BaseBean<AuthenticatePayBean>>, response: BaseBean<AuthenticatePayBean>) {
        listener.onRequestSuccess(response)
    }
}
