/*
 * Forwards the result of a retrofit call returning ToolUpLoadBean to a BaseListener, passing the
 * Throwable or the whole BaseBean as received.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.general.bean.ToolUpLoadBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ToolLocalUploadCallback(val listener: BaseListener<BaseBean<ToolUpLoadBean>>) : CallbackImple<BaseBean<ToolUpLoadBean>>() {

    override fun onError(call: Call<BaseBean<ToolUpLoadBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * This class does not override onProgress, so unlike ToolUploadCallback it passes no progress
     * figures to the listener.
     */
    override fun onSuccess(
        call: Call<BaseBean<ToolUpLoadBean>>,
        response: BaseBean<ToolUpLoadBean>
    ) {
        listener.onRequestSuccess(response)
    }

}
