/*
 * Relays the area JSON request to a BaseListener. It forwards the throwable on failure and the
 * entire BaseBean of AreaJsonBean on success, with nothing parsed or stored here.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.AreaJsonBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 类描述：获取地址json
 */
class AreaJsonCallback(private val listener: BaseListener<BaseBean<AreaJsonBean>>) :
    CallbackImple<BaseBean<AreaJsonBean>>() {
    /**
     * Failure goes straight to the listener.
     */
    override fun onError(call: Call<BaseBean<AreaJsonBean>>, t: Throwable) {
        listener.onRequestError(t)
    }


    /**
     * The payload stays wrapped; unwrapping is left to the listener.
     */
    override fun onSuccess(call: Call<BaseBean<AreaJsonBean>>, response: BaseBean<AreaJsonBean>) {
        listener.onRequestSuccess(response)
    }

}
