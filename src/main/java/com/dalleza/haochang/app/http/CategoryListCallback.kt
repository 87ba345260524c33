/*
 * Routes a category-list request's outcome to a BaseListener as a BaseBean wrapping a read-only
 * list of FilterDiaBean, or as a Throwable on failure.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.manu.bean.FilterDiaBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class CategoryListCallback(private val listener: BaseListener<BaseBean<List<FilterDiaBean>>>) :
    CallbackImple<BaseBean<List<FilterDiaBean>>>() {

    override fun onError(call: Call<BaseBean<List<FilterDiaBean>>>, t: Throwable) {
        listener.onRequestError(t)
    }

    /**
     * The list is forwarded as received; no filtering or null handling happens here.
     */
    override fun onSuccess(
        call: Call<BaseBean<List<FilterDiaBean>>>,
        response: BaseBean<List<FilterDiaBean>>
    ) {
        listener.onRequestSuccess(response)
    }

}
