/*
 * Works like CartAddCallback, posting a CommenEvent before notifying the listener of success, but
 * with a different fixed event text. A failure skips the event and only reaches onRequestError.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import org.greenrobot.eventbus.EventBus
import retrofit2.Call

class CartAddContractCallback(private val listener: BaseListener<BaseBean<Any>>) :
    CallbackImple<BaseBean<Any>>() {
    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        // The event is sent before the listener sees the response, and only on the success path.
        EventBus.getDefault().post(CommenEvent("刷新购物车数据-合同单"))
        listener.onRequestSuccess(response)
    }

    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener.onRequestError(t)
    }
}
