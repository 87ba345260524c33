/*
 * Forwards the outcome of a Retrofit call whose body is BaseBean<EnquiryListBean> to a
 * BaseListener of that type, and unlike the list callbacks here, the payload is a single
 * EnquiryListBean object.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class EnquiryUserListCallback internal constructor(private val listener: BaseListener<BaseBean<EnquiryListBean>>) :
    CallbackImple<BaseBean<EnquiryListBean>>() {
    /**
     * The throwable goes on unchanged.
     */
    override fun onError(call: Call<BaseBean<EnquiryListBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<EnquiryListBean>>,
        response: BaseBean<EnquiryListBean>
    ) {
        listener.onRequestSuccess(response)
    }
}
