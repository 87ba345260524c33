/*
 * Passes a reply with a String payload, BaseBean<String>, or the failure of its call, on to a
 * BaseListener unchanged.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 预发送身份信息
 */
class PreSendIdentityCallback(private val listener: BaseListener<BaseBean<String>>) :
    CallbackImple<BaseBean<String>>() {
    override fun onError(call: Call<BaseBean<String>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<String>>, response: BaseBean<String>) {
        // The String is not read or checked here; the listener receives the whole wrapper.
        listener.onRequestSuccess(response)
    }
}
