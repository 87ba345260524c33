/*
 * Passes a BaseBean<OrderCreateBean> reply on to a BaseListener, and on success first posts a
 * CommenEvent on the default EventBus.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.manufacturer.goods.bean.OrderCreateBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import org.greenrobot.eventbus.EventBus
import retrofit2.Call

/**
 * 订单 - 生成订单
 */
class OrderProduceCallback(private val listener: BaseListener<BaseBean<OrderCreateBean>>) :
    CallbackImple<BaseBean<OrderCreateBean>>() {
    override fun onError(call: Call<BaseBean<OrderCreateBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<OrderCreateBean>>,
        response: BaseBean<OrderCreateBean>
    ) {
        // The event is posted before the listener is called, and a failed call posts nothing.
        // Changing the fixed text changes what every CommenEvent subscriber gets.
        EventBus.getDefault().post(CommenEvent("刷新购物车数据-进货单"))
        listener.onRequestSuccess(response)
    }
}
