/*
 * Relays the outcome of a Retrofit call typed BaseBean<List<EnquiryBean>> to a matching
 * BaseListener, and the class adds nothing beyond that forwarding.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class EnquiryListCallback internal constructor(private val listener: BaseListener<BaseBean<List<EnquiryBean>>>) :
    CallbackImple<BaseBean<List<EnquiryBean>>>() {
    override fun onError(call: Call<BaseBean<List<EnquiryBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The list stays inside the BaseBean, and unwrapping it is left to the listener.
     */
    override fun onSuccess(
        call: Call<BaseBean<List<EnquiryBean>>>,
        response: BaseBean<List<EnquiryBean>>
    ) {
        listener.onRequestSuccess(response)
    }
}
