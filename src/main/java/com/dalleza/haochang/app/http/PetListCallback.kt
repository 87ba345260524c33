/*
 * Passes a BaseBean<List<PetBean>> reply, or the failure of its call, on to a BaseListener,
 * calling it once per outcome.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.PetBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 获取宠物列表
 */
class PetListCallback(private val listener: BaseListener<BaseBean<List<PetBean>>>) :
    CallbackImple<BaseBean<List<PetBean>>>() {
    override fun onError(call: Call<BaseBean<List<PetBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<List<PetBean>>>, response: BaseBean<List<PetBean>>) {
        // An empty list is forwarded like any other, since nothing here tests its size.
        listener.onRequestSuccess(response)
    }
}
