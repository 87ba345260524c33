/*
 * Forwards the outcome of a Retrofit call typed BaseBean<UserByIviteCodeBean> to a BaseListener,
 * with one method per outcome.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.UserByIviteCodeBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class GetUserByIviteCodeCallback(private val listener: BaseListener<BaseBean<UserByIviteCodeBean>>) : CallbackImple<BaseBean<UserByIviteCodeBean>>() {
    /**
     * The Throwable is handed to onRequestError as is.
     */
    override fun onError(call: Call<BaseBean<UserByIviteCodeBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The whole BaseBean, not just its UserByIviteCodeBean, is passed on.
     */
    override fun onSuccess(
        call: Call<BaseBean<UserByIviteCodeBean>>,
        response: BaseBean<UserByIviteCodeBean>
    ) {
        listener.onRequestSuccess(response)
    }
}
