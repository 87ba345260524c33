/*
 * Forwards the outcome of a home-mypage request to a BaseListener typed to
 * BaseBean<UserHomeMypageBean>, with errors passed as their Throwable and successes as the whole
 * envelope.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.user.bean.UserHomeMypageBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelUserHomeMypageCallback : CallbackImple<BaseBean<UserHomeMypageBean>> {
    /**
     * The only state in the class, set once by the sole constructor and read by both overrides.
     */
    private var listener: BaseListener<BaseBean<UserHomeMypageBean>>? = null

    constructor(listener: BaseListener<BaseBean<UserHomeMypageBean>>) : super() {
        this.listener = listener
    }

    override fun onError(call: Call<BaseBean<UserHomeMypageBean>>, t: Throwable) {
        listener?.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<UserHomeMypageBean>>,
        response: BaseBean<UserHomeMypageBean>
    ) {
        listener?.onRequestSuccess(response)
    }

}
