/*
 * Relays results of a Retrofit call typed BaseBean<List<FactoryListBean>> to a BaseListener, one
 * callback per outcome.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class FactoryRecommendCallback(private val listener: BaseListener<BaseBean<List<FactoryListBean>>>) :
    CallbackImple<BaseBean<List<FactoryListBean>>>() {
    /**
     * The Throwable reaches onRequestError unchanged, and the call argument is ignored.
     */
    override fun onError(call: Call<BaseBean<List<FactoryListBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * Hands the whole BaseBean to onRequestSuccess without reading its list.
     */
    override fun onSuccess(
        call: Call<BaseBean<List<FactoryListBean>>>,
        response: BaseBean<List<FactoryListBean>>
    ) {
        listener.onRequestSuccess(response)
    }
}
