/*
 * Forwards the outcome of an address-list request to a BaseListener that takes the whole
 * BaseBean<List<AddressListBean>>, unlike the address create, delete, update and default
 * callbacks, which unwrap data first.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.address.bean.AddressListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelUserAddressListCallback : CallbackImple<BaseBean<List<AddressListBean>>> {
    private var listener: BaseListener<BaseBean<List<AddressListBean>>>? = null

    constructor(listener: BaseListener<BaseBean<List<AddressListBean>>>) : super() {
        this.listener = listener
    }

    override fun onError(call: Call<BaseBean<List<AddressListBean>>>, t: Throwable) {
        listener?.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<List<AddressListBean>>>,
        response: BaseBean<List<AddressListBean>>
    ) {
        // The list stays inside the envelope, and unwrapping it is left to the listener.
        listener?.onRequestSuccess(response)
    }

}
