/*
 * Forwards a delete request to a BaseListener of Any. It passes the throwable on failure and only
 * the data field of the BaseBean on success.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 删除地址
 */
class BusinessAddressDeleteCallback(private val listener: BaseListener<Any>) :
        CallbackImple<BaseBean<Any>>() {

    /**
     * The error path forwards the throwable unchanged.
     */
    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The envelope is not forwarded, only its data.
     */
    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        this.listener.onRequestSuccess(response.data)
    }
}
