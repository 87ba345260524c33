/*
 * Hands the outcome of a retrofit call for SearchAllBean to a BaseListener, forwarding the
 * BaseBean envelope on success and the Throwable on failure.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.SearchAllBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class SearchAllCallback(val listener: BaseListener<BaseBean<SearchAllBean>>) : CallbackImple<BaseBean<SearchAllBean>>() {

    /**
     * The listener receives the envelope itself, not only its data field.
     */
    override fun onSuccess(call: Call<BaseBean<SearchAllBean>>, response: BaseBean<SearchAllBean>) {
        listener.onRequestSuccess(response)
    }

    override fun onError(call: Call<BaseBean<SearchAllBean>>, t: Throwable) {
        listener.onRequestError(t)
    }
}
