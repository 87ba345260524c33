/*
 * Relays a retrofit call for ToolUpLoadBean to a BaseListener, forwarding progress figures as well
 * as the final error or BaseBean envelope.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.general.bean.ToolUpLoadBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ToolUploadCallback(val listener: BaseListener<BaseBean<ToolUpLoadBean>>) : CallbackImple<BaseBean<ToolUpLoadBean>>() {

    override fun onError(call: Call<BaseBean<ToolUpLoadBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<ToolUpLoadBean>>,
        response: BaseBean<ToolUpLoadBean>
    ) {
        listener.onRequestSuccess(response)
    }

    /**
     * Progress is forwarded as named arguments, with this method's progress becoming the
     * listener's current; for example total 1000 and progress 250 arrive as total 1000, current
     * 250.
     */
    override fun onProgress(total: Long, progress: Long) {
        listener.onProgress(total = total,current = progress)
    }
}
