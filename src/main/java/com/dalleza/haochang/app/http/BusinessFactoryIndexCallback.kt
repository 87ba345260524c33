/*
 * Connects a call returning a BaseBean of FactoryHomeBean to a BaseListener, handing over the full
 * wrapper on success. BusinessStatisticCallback carries the same body type, so one listener type
 * serves both.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.FactoryHomeBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class BusinessFactoryIndexCallback(private val listener: BaseListener<BaseBean<FactoryHomeBean>>) :
    CallbackImple<BaseBean<FactoryHomeBean>>() {
    override fun onSuccess(call: Call<BaseBean<FactoryHomeBean>>, response: BaseBean<FactoryHomeBean>) {
        listener.onRequestSuccess(response)
    }

    override fun onError(call: Call<BaseBean<FactoryHomeBean>>, t: Throwable) {
        listener.onRequestError(t)
    }
}
