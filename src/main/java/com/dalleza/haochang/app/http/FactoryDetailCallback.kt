/*
 * Hands the outcome of a Retrofit call returning a BaseBean around one FactoryDetailBean to the
 * BaseListener given at construction, a failure as a throwable and a success as the whole
 * response.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryDetailBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class FactoryDetailCallback internal constructor(private val listener: BaseListener<BaseBean<FactoryDetailBean>>) :
    CallbackImple<BaseBean<FactoryDetailBean>>() {
    override fun onError(call: Call<BaseBean<FactoryDetailBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * Nothing is unwrapped before forwarding.
     */
    override fun onSuccess(
        call: Call<BaseBean<FactoryDetailBean>>,
        response: BaseBean<FactoryDetailBean>
    ) {
        listener.onRequestSuccess(response)
    }
}
