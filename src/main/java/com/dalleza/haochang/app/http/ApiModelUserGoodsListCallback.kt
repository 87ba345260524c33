/*
 * Delivers the result of a goods-list request to a BaseListener typed to
 * BaseBean<List<GoodsBean>>. The callback only forwards, leaving the list inside its envelope and
 * any error as the original Throwable.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.CallbackImple
import retrofit2.Call

class ApiModelUserGoodsListCallback : CallbackImple<BaseBean<List<GoodsBean>>> {
    private var listener: BaseListener<BaseBean<List<GoodsBean>>>? = null

    constructor(listener: BaseListener<BaseBean<List<GoodsBean>>>) : super() {
        this.listener = listener
    }

    override fun onError(call: Call<BaseBean<List<GoodsBean>>>, t: Throwable) {
        listener?.onRequestError(t)
    }

    override fun onSuccess(
        call: Call<BaseBean<List<GoodsBean>>>,
        response: BaseBean<List<GoodsBean>>
    ) {
        // The envelope is forwarded whole, matching the listener's type argument.
        listener?.onRequestSuccess(response)
    }

}
