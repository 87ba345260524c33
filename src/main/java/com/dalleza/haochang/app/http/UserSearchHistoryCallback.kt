/*
 * Relays the result of a Retrofit call whose body is typed BaseBean<UserSearchHistoryBean> to the
 * BaseListener given at construction, with no transformation in between.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.UserSearchHistoryBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class UserSearchHistoryCallback(private val listener: BaseListener<BaseBean<UserSearchHistoryBean>>):CallbackImple<BaseBean<UserSearchHistoryBean>>(){
    override fun onError(call: Call<BaseBean<UserSearchHistoryBean>>, t: Throwable) {
        // The Call is ignored, and the Throwable is passed on unwrapped so the listener sees the
        // original cause.
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<UserSearchHistoryBean>>, response: BaseBean<UserSearchHistoryBean>) {
        listener.onRequestSuccess(response)
    }
}
