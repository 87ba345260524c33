/*
 * Forwards the outcome of an advert-user request to a BaseListener. The class holds no state
 * beyond the listener and does no work of its own between the call and it.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.AdvertUserBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class AdvertUserCallback(private val listener: BaseListener<BaseBean<AdvertUserBean>>) :
    CallbackImple<BaseBean<AdvertUserBean>>() {
    /**
     * Failure path: the throwable is handed on as is.
     */
    override fun onError(call: Call<BaseBean<AdvertUserBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * Success path: the complete envelope goes on, not just its data.
     */
    override fun onSuccess(call: Call<BaseBean<AdvertUserBean>>, response: BaseBean<AdvertUserBean>) {
        listener.onRequestSuccess(response)
    }
}
