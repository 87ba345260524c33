/*
 * Forwards an order creation result to a BaseListener, but on success first posts two CommenEvent
 * notices on the default EventBus.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.manufacturer.goods.bean.OrderCreateBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import org.greenrobot.eventbus.EventBus
import retrofit2.Call

class ApiModelOrderCreateCallback(private val listener: BaseListener<BaseBean<OrderCreateBean>>) :
    CallbackImple<BaseBean<OrderCreateBean>>() {
    /**
     * Failure posts no events; only the Throwable is passed on.
     */
    override fun onError(call: Call<BaseBean<OrderCreateBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<OrderCreateBean>>,
        response: BaseBean<OrderCreateBean>
    ) {
        // Both events go out before the listener is told. Receivers that compare the text must
        // match these exact strings: the first names the purchase-order cart, the second the
        // contract cart.
        EventBus.getDefault().post(CommenEvent("刷新购物车数据-进货单"))
        EventBus.getDefault().post(CommenEvent("刷新购物车数据-合同单"))
        listener.onRequestSuccess(response)
    }
}
