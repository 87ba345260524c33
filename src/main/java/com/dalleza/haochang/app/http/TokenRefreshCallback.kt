/*
 * Unlike callbacks that hand on the envelope, this one's listener is typed on LoginBean, so
 * onSuccess unwraps the BaseBean and forwards only its data.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.login.bean.LoginBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class TokenRefreshCallback(private val listener: BaseListener<LoginBean>) :
    CallbackImple<BaseBean<LoginBean>>() {

    override fun onError(call: Call<BaseBean<LoginBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<LoginBean>>,
        response: BaseBean<LoginBean>
    ) {
        // Fields of the BaseBean other than data are dropped here.
        listener.onRequestSuccess(response.data)
    }
}
