/*
 * Relays the result of a request returning a BaseBean of BindUserInfoBean to a BaseListener, with
 * one listener method per outcome and no retry, filtering or state of its own.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.BindUserInfoBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * desc  : 绑定微信
 */
class WepayBindCallback(private val listener: BaseListener<BaseBean<BindUserInfoBean>>) : CallbackImple<BaseBean<BindUserInfoBean>>() {
    override fun onError(call: Call<BaseBean<BindUserInfoBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * Forwards the wrapper object itself, not its inner BindUserInfoBean.
     */
    override fun onSuccess(call: Call<BaseBean<BindUserInfoBean>>, response: BaseBean<BindUserInfoBean>) {
        listener.onRequestSuccess(response)
    }
}
