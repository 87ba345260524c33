/*
 * On success, posts a CommenEvent on the default EventBus and then gives the full BaseBean<Any> to
 * the listener. On error, only the listener is told and no event is posted.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import org.greenrobot.eventbus.EventBus
import retrofit2.Call

class CartAddCallback(private val listener: BaseListener<BaseBean<Any>>) : CallbackImple<BaseBean<Any>>() {
    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        // Posted before onRequestSuccess is called, and its fixed text differs from the one
        // CartAddContractCallback posts, so the two events can be told apart.
        EventBus.getDefault().post(CommenEvent("刷新购物车数据-进货单"))
        listener.onRequestSuccess(response)
    }

    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener.onRequestError(t)
    }
}
