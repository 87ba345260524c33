/*
 * Adapts a request whose body is a BaseBean holding a list of JobTypeBean to a BaseListener,
 * passing failures on as the raw Throwable.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.JobTypeBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelJobTypeCallback(private val listener: BaseListener<BaseBean<List<JobTypeBean>>>) :
    CallbackImple<BaseBean<List<JobTypeBean>>>() {
    override fun onError(call: Call<BaseBean<List<JobTypeBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The whole BaseBean envelope is passed on, not just its list, so the listener reads the list
     * and any other fields itself.
     */
    override fun onSuccess(call: Call<BaseBean<List<JobTypeBean>>>, response: BaseBean<List<JobTypeBean>>) {
        listener.onRequestSuccess(response)
    }
}
