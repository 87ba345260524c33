/*
 * Passes the outcome of a request for an AuthenticationBean to a BaseListener. Its body matches
 * the create and update callbacks line for line and differs only in the class name.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.AuthenticationBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 类描述：基本返回值的请求
 */
class AuthenticationGetCallback(private val listener: BaseListener<BaseBean<AuthenticationBean>>) :
    CallbackImple<BaseBean<AuthenticationBean>>() {
    /**
     * The error is forwarded as received.
     */
    override fun onError(call: Call<BaseBean<AuthenticationBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The listener gets the full BaseBean, not only the bean inside it.
     */
    override fun onSuccess(call: Call<BaseBean<AuthenticationBean>>, response: BaseBean<AuthenticationBean>) {
        listener.onRequestSuccess(response)
    }
}
