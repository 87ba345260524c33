/*
 * Connects the init request to a BaseListener. Each override forwards one outcome, and the class
 * caches nothing between calls.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.login.bean.AppInitBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 类描述：基本返回值的请求
 */
class AppInitCallback(private val listener: BaseListener<BaseBean<AppInitBean>>) :
    CallbackImple<BaseBean<AppInitBean>>() {
    /**
     * The throwable is passed on without being inspected.
     */
    override fun onError(call: Call<BaseBean<AppInitBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The listener receives the full BaseBean that carries the AppInitBean.
     */
    override fun onSuccess(call: Call<BaseBean<AppInitBean>>, response: BaseBean<AppInitBean>) {
        listener.onRequestSuccess(response)
    }
}
