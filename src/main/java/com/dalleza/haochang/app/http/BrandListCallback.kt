/*
 * Relays a request that returns a list of BrandListBean inside a BaseBean to a BaseListener. It
 * forwards the envelope whole on success and the throwable on failure.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.BrandListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 获取用户品牌
 */
class BrandListCallback(private val listener: BaseListener<BaseBean<List<BrandListBean>>>) :
    CallbackImple<BaseBean<List<BrandListBean>>>() {
    /**
     * The error is passed on unchanged.
     */
    override fun onError(call: Call<BaseBean<List<BrandListBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * No empty check is made; whatever list the envelope holds goes to the listener.
     */
    override fun onSuccess(
        call: Call<BaseBean<List<BrandListBean>>>,
        response: BaseBean<List<BrandListBean>>
    ) {

        listener.onRequestSuccess(response)
    }

}
