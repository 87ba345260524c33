/*
 * Unwraps an AddressListBean response for a BaseListener. Errors pass straight through, and on
 * success only the BaseBean's data goes on, into a listener typed on a nullable bean.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.address.bean.AddressListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class BusinessAddressDetailCallback(private val listener: BaseListener<AddressListBean?>) :
        CallbackImple<BaseBean<AddressListBean>>() {

    /**
     * The throwable is forwarded unchanged.
     */
    override fun onError(call: Call<BaseBean<AddressListBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The nullable listener type lets the data be passed on without a null check.
     */
    override fun onSuccess(call: Call<BaseBean<AddressListBean>>, response: BaseBean<AddressListBean>) {
        this.listener.onRequestSuccess(response.data)
    }
}
