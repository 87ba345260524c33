/*
 * Connects a Retrofit call typed BaseBean<DesignBean> to a BaseListener by relaying each error or
 * response.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class GetDesignCallback(private val listener: BaseListener<BaseBean<DesignBean>>) :
    CallbackImple<BaseBean<DesignBean>>() {
    /**
     * This method only forwards, so any error handling belongs to the listener.
     */
    override fun onError(call: Call<BaseBean<DesignBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The DesignBean wrapper reaches onRequestSuccess untouched.
     */
    override fun onSuccess(
        call: Call<BaseBean<DesignBean>>,
        response: BaseBean<DesignBean>
    ) {
        listener.onRequestSuccess(response)
    }
}
