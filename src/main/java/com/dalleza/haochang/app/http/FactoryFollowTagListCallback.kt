/*
 * Passes the outcome of a Retrofit call whose body is BaseBean<List<FollowTagBean>> to a matching
 * BaseListener, with the list left inside its BaseBean.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class FactoryFollowTagListCallback internal constructor(private val listener: BaseListener<BaseBean<List<FollowTagBean>>>) :
    CallbackImple<BaseBean<List<FollowTagBean>>>() {

    override fun onError(call: Call<BaseBean<List<FollowTagBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The read-only List type means the listener cannot add or remove items through this
     * reference.
     */
    override fun onSuccess(call: Call<BaseBean<List<FollowTagBean>>>, response: BaseBean<List<FollowTagBean>>) {
        listener.onRequestSuccess(response)
    }
}
