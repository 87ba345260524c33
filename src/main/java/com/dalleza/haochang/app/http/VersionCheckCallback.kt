/*
 * Passes the result of a Retrofit call typed BaseBean<VersionCheckBean> straight to the
 * BaseListener supplied at construction, with one listener method for each outcome.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.login.bean.VersionCheckBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class VersionCheckCallback(private val listener: BaseListener<BaseBean<VersionCheckBean>>):CallbackImple<BaseBean<VersionCheckBean>>(){
    override fun onError(call: Call<BaseBean<VersionCheckBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<VersionCheckBean>>, response: BaseBean<VersionCheckBean>) {
        // The response is handed over as received, and any check of its contents falls to the
        // listener.
        listener.onRequestSuccess(response)
    }
}
