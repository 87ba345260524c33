/*
 * Forwards an available-coupon request's outcome to a BaseListener as a single AvailableCouponBean
 * inside BaseBean, or as a Throwable when the request fails.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.AvailableCouponBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class CouponAvailableCallback(private val listener: BaseListener<BaseBean<AvailableCouponBean>>) :
    CallbackImple<BaseBean<AvailableCouponBean>>() {

    override fun onError(call: Call<BaseBean<AvailableCouponBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * Unlike CouponDrawCallback, success here posts no event; only the listener learns of it.
     */
    override fun onSuccess(
        call: Call<BaseBean<AvailableCouponBean>>,
        response: BaseBean<AvailableCouponBean>
    ) {
        listener.onRequestSuccess(response)
    }

}
