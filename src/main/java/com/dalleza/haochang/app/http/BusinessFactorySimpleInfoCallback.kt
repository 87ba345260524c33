/*
 * Turns the two CallbackImple hooks for a BaseBean<FactorySimpleInfoBean> body into BaseListener
 * calls. onSuccess hands over the whole wrapper rather than unpacking it, and onError relays the
 * Throwable exactly as received.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.setting.bean.FactorySimpleInfoBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class BusinessFactorySimpleInfoCallback(private val listener: BaseListener<BaseBean<FactorySimpleInfoBean>>) :
    CallbackImple<BaseBean<FactorySimpleInfoBean>>() {
    override fun onSuccess(call: Call<BaseBean<FactorySimpleInfoBean>>, response: BaseBean<FactorySimpleInfoBean>) {
        listener.onRequestSuccess(response)
    }

    override fun onError(call: Call<BaseBean<FactorySimpleInfoBean>>, t: Throwable) {
        listener.onRequestError(t)
    }
}
