/*
 * Hands the outcome of a Retrofit call carrying BaseBean<MutableList<CouponBean>> to the supplied
 * BaseListener: failures go to onRequestError and responses to onRequestSuccess.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.CouponBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ValidCouponCallback(private val listener: BaseListener<BaseBean<MutableList<CouponBean>>>):CallbackImple<BaseBean<MutableList<CouponBean>>>(){
    override fun onError(call: Call<BaseBean<MutableList<CouponBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<MutableList<CouponBean>>>, response: BaseBean<MutableList<CouponBean>>) {
        // The list is neither copied nor checked for null or emptiness here; that is left to the
        // listener.
        listener.onRequestSuccess(response)
    }
}
