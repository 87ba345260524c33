/*
 * Delivers the outcome of a Retrofit call typed BaseBean<List<FactoryListBean>> to the
 * BaseListener given at construction, an error as the throwable and a success as the full
 * response.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class FactoryListCallback internal constructor(private val listener: BaseListener<BaseBean<List<FactoryListBean>>>) :
    CallbackImple<BaseBean<List<FactoryListBean>>>() {
    override fun onError(call: Call<BaseBean<List<FactoryListBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The response reaches onRequestSuccess without filtering or unwrapping.
     */
    override fun onSuccess(
        call: Call<BaseBean<List<FactoryListBean>>>,
        response: BaseBean<List<FactoryListBean>>
    ) {
        listener.onRequestSuccess(response)
    }
}
