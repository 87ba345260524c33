/*
 * Adapts a Retrofit callback whose body is a BaseBean holding a list of AddressListBean to a
 * BaseListener. The whole wrapper, not just its list, goes to onRequestSuccess, and any Throwable
 * reaches onRequestError unchanged.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.user.address.bean.AddressListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class BusinessAddressListCallback(private val listener: BaseListener<BaseBean<List<AddressListBean>>>) :
    CallbackImple<BaseBean<List<AddressListBean>>>() {
    override fun onSuccess(call: Call<BaseBean<List<AddressListBean>>>, response: BaseBean<List<AddressListBean>>) {
        listener.onRequestSuccess(response)
    }

    override fun onError(call: Call<BaseBean<List<AddressListBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }
}
