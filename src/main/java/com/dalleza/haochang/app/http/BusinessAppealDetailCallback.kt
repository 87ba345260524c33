/*
 * Forwards an appeal-detail style response, a BaseBean wrapping one AppealDetailBean, to its
 * BaseListener as the complete wrapper on success. The Throwable given to onError is passed to
 * onRequestError without wrapping or logging.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.AppealDetailBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class BusinessAppealDetailCallback(private val listener: BaseListener<BaseBean<AppealDetailBean>>) :
    CallbackImple<BaseBean<AppealDetailBean>>() {
    override fun onSuccess(call: Call<BaseBean<AppealDetailBean>>, response: BaseBean<AppealDetailBean>) {
        listener.onRequestSuccess(response)
    }

    override fun onError(call: Call<BaseBean<AppealDetailBean>>, t: Throwable) {
        listener.onRequestError(t)
    }
}
