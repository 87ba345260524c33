/*
 * Bridges a blacklist-list request to a BaseListener expecting BaseBean<List<UserBlackListBean>>.
 * Both overrides only forward to the listener, so no filtering or unwrapping of the list happens
 * here.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.UserBlackListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelUserBlacklistListCallback : CallbackImple<BaseBean<List<UserBlackListBean>>> {
    private var listener: BaseListener<BaseBean<List<UserBlackListBean>>>? = null

    constructor(listener: BaseListener<BaseBean<List<UserBlackListBean>>>) : super() {
        this.listener = listener
    }

    override fun onError(call: Call<BaseBean<List<UserBlackListBean>>>, t: Throwable) {
        listener?.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<List<UserBlackListBean>>>,
        response: BaseBean<List<UserBlackListBean>>
    ) {
        // The UserBlackListBean list stays inside the envelope, and unwrapping it is left to the
        // listener.
        listener?.onRequestSuccess(response)
    }

}
