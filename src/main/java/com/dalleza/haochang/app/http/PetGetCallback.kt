/*
 * Passes a BaseBean<PetBean> reply, or the failure of that call, on to the BaseListener given at
 * construction.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.PetBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 获取宠物信息
 */
class PetGetCallback(private val listener: BaseListener<BaseBean<PetBean>>) :
    CallbackImple<BaseBean<PetBean>>() {
    override fun onError(call: Call<BaseBean<PetBean>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(call: Call<BaseBean<PetBean>>, response: BaseBean<PetBean>) {
        // The wrapper goes on unchanged, and the listener reads the PetBean from it.
        listener.onRequestSuccess(response)
    }
}
