/*
 * Connects an invite-log request to a BaseListener expecting BaseBean<List<InviteLogBean>>.
 * Successes arrive as the full envelope around the list, and failures as the original Throwable.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.InviteLogBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelUserInviteLogCallback : CallbackImple<BaseBean<List<InviteLogBean>>> {
    private var listener: BaseListener<BaseBean<List<InviteLogBean>>>? = null

    constructor(listener: BaseListener<BaseBean<List<InviteLogBean>>>) : super() {
        this.listener = listener
    }

    override fun onError(call: Call<BaseBean<List<InviteLogBean>>>, t: Throwable) {
        listener?.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<List<InviteLogBean>>>,
        response: BaseBean<List<InviteLogBean>>
    ) {
        // No unwrapping or checks on the list happen here, so an empty list is passed on as is.
        listener?.onRequestSuccess(response)
    }

}
