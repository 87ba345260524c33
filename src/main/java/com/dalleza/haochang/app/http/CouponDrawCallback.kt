/*
 * Hands a coupon-draw result to a BaseListener and, on success only, first broadcasts a
 * CommenEvent on the default EventBus.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import org.greenrobot.eventbus.EventBus
import retrofit2.Call

class CouponDrawCallback(private val listener: BaseListener<BaseBean<Any>>) :
    CallbackImple<BaseBean<Any>>() {

    override fun onError(call: Call<BaseBean<Any>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The event is posted before the listener runs and whatever the response contains; the error
     * path posts nothing.
     */
    override fun onSuccess(call: Call<BaseBean<Any>>, response: BaseBean<Any>) {
        // A drawn coupon changes cart prices, so the purchase list is told to reload
        EventBus.getDefault().post(CommenEvent("刷新购物车数据-进货单"))
        listener.onRequestSuccess(response)
    }

}
