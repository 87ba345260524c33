/*
 * Relays a user-coupon list request's result to a BaseListener: a BaseBean of a CouponBean list on
 * success, the Throwable on failure.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.CouponBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class CouponUsersCallback(private val listener: BaseListener<BaseBean<List<CouponBean>>>) :
    CallbackImple<BaseBean<List<CouponBean>>>() {

    override fun onError(call: Call<BaseBean<List<CouponBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * No filtering by user or status happens here; the list is passed on as received.
     */
    override fun onSuccess(
        call: Call<BaseBean<List<CouponBean>>>,
        response: BaseBean<List<CouponBean>>
    ) {
        listener.onRequestSuccess(response)
    }

}
