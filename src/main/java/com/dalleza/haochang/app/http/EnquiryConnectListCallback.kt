/*
 * Forwards the outcome of a Retrofit call whose body is BaseBean<List<EnquiryConnectBean>> to a
 * BaseListener of the same type, so both generic types stay aligned and no cast is needed.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryConnectBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class EnquiryConnectListCallback internal constructor(private val listener: BaseListener<BaseBean<List<EnquiryConnectBean>>>) :
    CallbackImple<BaseBean<List<EnquiryConnectBean>>>() {
    override fun onError(call: Call<BaseBean<List<EnquiryConnectBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * No filtering or copying of the list happens here.
     */
    override fun onSuccess(
        call: Call<BaseBean<List<EnquiryConnectBean>>>,
        response: BaseBean<List<EnquiryConnectBean>>
    ) {
        listener.onRequestSuccess(response)
    }
}
