/*
 * Passes the result of a home-index request to a BaseListener typed to BaseBean<HomeIndexBean>:
 * onError hands over the Throwable, and onSuccess hands over the envelope holding the
 * HomeIndexBean.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelUserHomeIndexCallback : CallbackImple<BaseBean<HomeIndexBean>> {
    private var listener: BaseListener<BaseBean<HomeIndexBean>>? = null

    constructor(listener: BaseListener<BaseBean<HomeIndexBean>>) : super() {
        this.listener = listener
    }

    override fun onError(call: Call<BaseBean<HomeIndexBean>>, t: Throwable) {
        listener?.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<HomeIndexBean>>,
        response: BaseBean<HomeIndexBean>
    ) {
        // Forwarded whole, so the HomeIndexBean is not taken out of data here.
        listener?.onRequestSuccess(response)
    }

}
