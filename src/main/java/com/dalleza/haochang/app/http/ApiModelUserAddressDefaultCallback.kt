/*
 * Delivers the result of a default-address request to a BaseListener<AddressListBean>: errors pass
 * through as Throwables, and on success the AddressListBean is taken out of the BaseBean envelope
 * before it reaches the listener.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.address.bean.AddressListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelUserAddressDefaultCallback : CallbackImple<BaseBean<AddressListBean>> {
    private var listener: BaseListener<AddressListBean>? = null

    constructor(listener: BaseListener<AddressListBean>) : super() {
        this.listener = listener
    }

    override fun onError(call: Call<BaseBean<AddressListBean>>, t: Throwable) {
        listener?.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<AddressListBean>>,
        response: BaseBean<AddressListBean>
    ) {
        // The listener is typed to the payload, not the envelope, so response.data is what it
        // expects.
        listener?.onRequestSuccess(response.data)
    }

}
