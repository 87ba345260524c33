/*
 * Hands errors and successes of a Retrofit call typed BaseBean<FollowFansListBean> to the
 * BaseListener given at construction.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.FollowFansListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class FollowListCallback(private val listener: BaseListener<BaseBean<FollowFansListBean>>) : CallbackImple<BaseBean<FollowFansListBean>>() {
    /**
     * There is no error mapping, so onRequestError gets the Throwable as received.
     */
    override fun onError(call: Call<BaseBean<FollowFansListBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The listener receives the response object itself.
     */
    override fun onSuccess(call: Call<BaseBean<FollowFansListBean>>, response: BaseBean<FollowFansListBean>) {
        listener.onRequestSuccess(response)
    }
}
