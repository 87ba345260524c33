/*
 * Passes each result of a Retrofit call typed BaseBean<Int> on to a BaseListener, whether error or
 * success.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class FollowCallback(private val listener: BaseListener<BaseBean<Int>>) : CallbackImple<BaseBean<Int>>() {
    override fun onError(call: Call<BaseBean<Int>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The Int payload is not checked here, and the listener gets the whole BaseBean.
     */
    override fun onSuccess(call: Call<BaseBean<Int>>, response: BaseBean<Int>) {
        listener.onRequestSuccess(response)
    }
}
