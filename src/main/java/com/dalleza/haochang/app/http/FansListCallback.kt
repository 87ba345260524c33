/*
 * Bridges a Retrofit call carrying BaseBean<FollowFansListBean> to a BaseListener, so callers
 * receive either the Throwable or the BaseBean.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.FollowFansListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class FansListCallback(private val listener: BaseListener<BaseBean<FollowFansListBean>>) : CallbackImple<BaseBean<FollowFansListBean>>() {
    /**
     * Errors go straight to onRequestError with the original Throwable.
     */
    override fun onError(call: Call<BaseBean<FollowFansListBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * Passes the response to onRequestSuccess; the Call handle is not used here.
     */
    override fun onSuccess(
        call: Call<BaseBean<FollowFansListBean>>,
        response: BaseBean<FollowFansListBean>
    ) {
        listener.onRequestSuccess(response)
    }
}
