/*
 * Passes a List<PetCategoryBean> reply, or the failure of its call, on to a BaseListener, holding
 * no state but that listener.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.main.bean.PetCategoryBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * 获取宠物类目列表
 */
class PetCategoryListCallback(private val listener: BaseListener<BaseBean<List<PetCategoryBean>>>) :
    CallbackImple<BaseBean<List<PetCategoryBean>>>() {
    override fun onError(call: Call<BaseBean<List<PetCategoryBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<List<PetCategoryBean>>>,
        response: BaseBean<List<PetCategoryBean>>
    ) {
        // The list is handed on unread, so any sorting or filtering is up to the listener.
        listener.onRequestSuccess(response)
    }
}
