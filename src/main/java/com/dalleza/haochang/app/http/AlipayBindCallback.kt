/*
 * Relays the auth-token request result to a BaseListener typed on the same BaseBean of
 * GetAuthTokenBean. The response object therefore passes through without conversion, and errors
 * pass through as received.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.GetAuthTokenBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 类描述：基本返回值的请求
 */
class AlipayBindCallback(private val listener: BaseListener<BaseBean<GetAuthTokenBean>>) :
    CallbackImple<BaseBean<GetAuthTokenBean>>() {
    /**
     * Nothing is swallowed or wrapped; the listener sees the original throwable.
     */
    override fun onError(call: Call<BaseBean<GetAuthTokenBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The listener gets the envelope and must read the token bean from it.
     */
    override fun onSuccess(call: Call<BaseBean<GetAuthTokenBean>>, response: BaseBean<GetAuthTokenBean>) {
        listener.onRequestSuccess(response)
    }
}
