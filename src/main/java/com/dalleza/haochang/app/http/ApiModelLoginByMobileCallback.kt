/*
 * Forwards a mobile login outcome to a BaseListener typed on LoginBean: errors pass as the
 * Throwable, and successes pass only the unwrapped payload.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.login.bean.LoginBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelLoginByMobileCallback(private val listener: BaseListener<LoginBean>) :
    CallbackImple<BaseBean<LoginBean>>() {
    override fun onError(call: Call<BaseBean<LoginBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<LoginBean>>, response: BaseBean<LoginBean>) {
        // Only response.data reaches the listener; every other field of the BaseBean envelope is
        // dropped here.
        listener.onRequestSuccess(response.data)
    }
}
