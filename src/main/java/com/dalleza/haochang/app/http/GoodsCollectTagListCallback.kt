/*
 * Hands each outcome of a Retrofit call typed BaseBean<List<FollowTagBean>> to the BaseListener
 * given at construction.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class GoodsCollectTagListCallback(private val listener: BaseListener<BaseBean<List<FollowTagBean>>>) :
    CallbackImple<BaseBean<List<FollowTagBean>>>() {
    /**
     * Forwards the Throwable to onRequestError with no logging or wrapping.
     */
    override fun onError(call: Call<BaseBean<List<FollowTagBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The response, list included, goes to onRequestSuccess unfiltered.
     */
    override fun onSuccess(
        call: Call<BaseBean<List<FollowTagBean>>>,
        response: BaseBean<List<FollowTagBean>>
    ) {
        listener.onRequestSuccess(response)
    }
}
