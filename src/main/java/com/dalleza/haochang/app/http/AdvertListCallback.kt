/*
 * Bridges the advert-list request to a BaseListener. Each of the two CallbackImple overrides
 * forwards one outcome, either the failure or the parsed BaseBean, without filtering or changing
 * it.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.AdvertListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class AdvertListCallback(private val listener: BaseListener<BaseBean<AdvertListBean>>) :
    CallbackImple<BaseBean<AdvertListBean>>() {
    /**
     * No retry or logging happens here; the throwable goes on as is.
     */
    override fun onError(call: Call<BaseBean<AdvertListBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The whole BaseBean is passed, so the listener must read the payload itself.
     */
    override fun onSuccess(call: Call<BaseBean<AdvertListBean>>, response: BaseBean<AdvertListBean>) {
        listener.onRequestSuccess(response)
    }
}
