/*
 * Adapts a request whose BaseBean holds a MutableList of ContractGetBean to a BaseListener typed
 * on that envelope, and forwards failures as the Throwable.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.order.bean.ContractGetBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelOrderContractGetCallback(private val listener: BaseListener<BaseBean<MutableList<ContractGetBean>>>) :
    CallbackImple<BaseBean<MutableList<ContractGetBean>>>() {
    override fun onError(call: Call<BaseBean<MutableList<ContractGetBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The list is typed mutable, so the listener can edit it in place; the envelope itself is
     * forwarded unchanged.
     */
    override fun onSuccess(call: Call<BaseBean<MutableList<ContractGetBean>>>, response: BaseBean<MutableList<ContractGetBean>>) {
        listener.onRequestSuccess(response)
    }
}
