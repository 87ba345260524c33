/*
 * Delivers the outcome of a Retrofit call whose body is a BaseBean wrapping a single EnquiryBean
 * to the BaseListener given at construction, a failure as a throwable and a success as the full
 * response.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class EnquiryDetailCallback internal constructor(private val listener: BaseListener<BaseBean<EnquiryBean>>) :
    CallbackImple<BaseBean<EnquiryBean>>() {
    override fun onError(call: Call<BaseBean<EnquiryBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<EnquiryBean>>,
        response: BaseBean<EnquiryBean>
    ) {
        listener.onRequestSuccess(response)
    }
}
