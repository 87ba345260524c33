/*
 * Hands the list of CategoryByFactoryBean returned for a factory-category request to a
 * BaseListener, and hands any failure to the same listener.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.manu.bean.CategoryByFactoryBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

/**
 * The listener and the callback share one generic type, so a change to the response shape means
 * updating both together.
 */
class CategoryByFactoryCallback(private val listener: BaseListener<BaseBean<MutableList<CategoryByFactoryBean>>>) :
    CallbackImple<BaseBean<MutableList<CategoryByFactoryBean>>>() {

    override fun onError(call: Call<BaseBean<MutableList<CategoryByFactoryBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<MutableList<CategoryByFactoryBean>>>,
        response: BaseBean<MutableList<CategoryByFactoryBean>>
    ) {
        listener.onRequestSuccess(response)
    }

}
