package com.dalleza.haochang.app.http

import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * Data is a nullable list of Int, so listeners have to handle a missing list as well as an empty
 * one.
 */
class SmsSendCallback(private val listener: BaseListener<BaseBean<MutableList<Int>?>>) :
    CallbackImple<BaseBean<MutableList<Int>?>>() {

    override fun onError(call: Call<BaseBean<MutableList<Int>?>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<MutableList<Int>?>>,
        response: BaseBean<MutableList<Int>?>
    ) {
        listener.onRequestSuccess(response)
    }
}
