/*
 * Forwards the appeal-detail request's result to a BaseListener typed on the same BaseBean. Both
 * the failure and the parsed response pass through with no mapping step.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.AppealDetailBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 类描述：基本返回值的请求
 */
class AppealDetailCallback(private val listener: BaseListener<BaseBean<AppealDetailBean>>) :
    CallbackImple<BaseBean<AppealDetailBean>>() {
    /**
     * There is no error translation; the listener gets the raw throwable.
     */
    override fun onError(call: Call<BaseBean<AppealDetailBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The envelope is not unwrapped here; the listener reads the AppealDetailBean from it.
     */
    override fun onSuccess(call: Call<BaseBean<AppealDetailBean>>, response: BaseBean<AppealDetailBean>) {
        listener.onRequestSuccess(response)
    }
}
