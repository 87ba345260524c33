/*
 * Connects a retrofit call to a privately held BaseListener, so the listener sees either the
 * request's Throwable or the response envelope.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * Data is a list of Int, passed on with the whole BaseBean.
 */
class SmsSendCallback(private val listener: BaseListener<BaseBean<List<Int>>>) :
    CallbackImple<BaseBean<List<Int>>>() {

    /**
     * The Throwable reaches the listener unchanged, with no wrapping.
     */
    override fun onError(call: Call<BaseBean<List<Int>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<List<Int>>>,
        response: BaseBean<List<Int>>
    ) {
        listener.onRequestSuccess(response)
    }
}
